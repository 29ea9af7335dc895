/* Stand-in for the TuSDK image SDK (not served anywhere): the editing tools. */
package org.lasque.tusdk.modules.components.edit;

public enum TuEditActionType {
    TypeAdjust, TypeEdit, TypeFilter, TypeSmudge, TypeSkin, TypeSticker,
    TypeVignette, TypeHolyLight, TypeHDR, TypeSharpness, TypeWipeFilter, TypeAperture
}
