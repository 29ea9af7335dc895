/*
 * Gathers images to edit as a list of draft image wraps and presents a multi-image editing screen
 * over them, then drives each single-image tool from that screen. The list comes from a draft
 * list, from one or many ImageSqlInfo entries, or from a previous component result. showComponent
 * configures the multi-image fragment from the component option and presents it, through the
 * parent fragment when there is one. When the screen reports a button, the matching tool fragment
 * starts from the latest history step; its finished file is appended back to that history. The
 * screen's final result goes to notifyResult, and appending images opens an album picker limited
 * to the remaining slots.
 */
package org.lasque.tusdk.geev2.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.geev2.TuSdkGeeV2;
import org.lasque.tusdk.geev2.impl.components.edit.TuEditCuterFragment;
import org.lasque.tusdk.geev2.impl.components.edit.TuEditFragment;
import org.lasque.tusdk.geev2.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.geev2.impl.components.filter.TuEditFilterFragment;
import org.lasque.tusdk.geev2.impl.components.filter.TuEditWipeAndFilterFragment;
import org.lasque.tusdk.geev2.impl.components.smudge.TuEditSmudgeFragment;
import org.lasque.tusdk.geev2.impl.components.sticker.TuEditStickerFragment;
import org.lasque.tusdk.geev2.impl.components.sticker.TuStickerChooseFragment;
import org.lasque.tusdk.impl.TuAnimType;
import org.lasque.tusdk.impl.activity.TuFilterResultFragment;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.modules.components.TuEditMultipleComponentBase;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.edit.TuDraftImageWrap;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

/**
 * 多图编辑组件(容器组件)
 */
public class TuEditMultipleComponent extends TuEditMultipleComponentBase
        implements TuEditFragment.TuGeeV2EditFragmentDelegate,
                   TuEditMultipleFragment.TuEditMultipleFragmentDelegate,
                   TuEditCuterFragment.TuEditCuterFragmentDelegate,
                   TuEditFilterFragment.TuEditFilterFragmentDelegate,
                   TuEditWipeAndFilterFragment.TuEditWipeAndFilterFragmentDelegate,
                   TuEditSmudgeFragment.TuEditSmudgeFragmentDelegate,
                   TuEditStickerFragment.TuEditStickerFragmentDelegate,
                   TuFilterResultFragment.TuFilterResultFragmentDelegate
{
   /**
    * 多图编辑组件选项
    */
   private TuEditMultipleComponentOption option;

   /**
    * 多图编辑控制器
    */
   private TuEditMultipleFragment multipleFragment;

   /**
    * 草稿图片数组
    */
   private List<TuDraftImageWrap> draftImageList;

   /** 是否是全屏状态 */
   private boolean fullScreen;

   /** 父级导航控制器 */
   private TuFragment parentFragment;

   /**
    * Used by the static factories; parentFragment stays null and fullScreen stays false, so the
    * component presents the editor itself and tool screens open non-fullscreen.
    */
   public TuEditMultipleComponent(Activity edittingActicity) 
   {
       super(edittingActicity);
   }

   public TuEditMultipleComponent(TuFragment parentFragment) 
   {
       // Requires a non-null parentFragment, since its activity and fullscreen flag are read here.
       // Keeping it lets showComponent and notifyResult go through the parent's navigation.
       this(parentFragment.getActivity());
       this.parentFragment = parentFragment;
       this.fullScreen = parentFragment.isFullScreen();
   }

   /**
    * 使用当前编辑组件 初始化图片编辑组件
    * @param mActivity 来源Activity
    * @param draftList 页面间传递的较大数据可以使用数据池 传递
    *                           - 要编辑的图片Url {@link org.lasque.tusdk.modules.components.edit.TuDraftImageWrap}
    * @param listener 结束事件 [可选]
    * @return TuEditMultipleComponent
    */
   public static TuEditMultipleComponent componentWithDraftImageList(Activity mActivity, List<TuDraftImageWrap> draftList, TuSdkComponent.TuSdkComponentDelegate listener)
   {
       TuEditMultipleComponent component = new TuEditMultipleComponent(mActivity);
       component.setDelegate(listener);
       // The draft list is stored as given and only handed to the editor in showComponent, so it
       // can be replaced until then.
       component.setDraftImageList(draftList);
       return component;
   }

   /**
    * 使用当前编辑组件 初始化图片编辑组件
    * @param mActivity 来源Activity
    * @param sqlList    ImageSqlInfo集合
    * @param listener 结束事件 [可选]
    * @return TuEditMultipleComponent
    */
   public static TuEditMultipleComponent componentWithImageSqlInfoList(Activity mActivity, List<ImageSqlInfo> sqlList, TuSdkComponent.TuSdkComponentDelegate listener)
   {
       TuEditMultipleComponent component = new TuEditMultipleComponent(mActivity);
       component.setDelegate(listener);
       // A null list leaves the draft list unset here; see setImageSqlInfoList.
       component.setImageSqlInfoList(sqlList);
       return component;
   }

   /**
    * 组件返回的结果
    *
    * @param result result
    * @param edittingActicity 编辑Activity
    * @param delegate 等件结果委托
    * @return TuEditMultipleComponent
    */
   public static TuEditMultipleComponent componentWithResult(TuSdkResult result, Activity edittingActicity, TuSdkComponent.TuSdkComponentDelegate delegate)
   {
       TuEditMultipleComponent component = new TuEditMultipleComponent(edittingActicity);
       // The result is converted right away into draft wraps through resultToDraftImageList.
       component.setResult(result);
       component.setDelegate(delegate);
       return component;
   }

   /**
    * 多图编辑组件选项
    * @return 多图编辑组件选项
    */
  public TuEditMultipleComponentOption componentOption()
  {
      // Created lazily, so callers that never set an option get defaults, and every read during
      // showComponent and the tool handlers shares this one instance.
      if (this.option == null) this.option = new TuEditMultipleComponentOption();
      return this.option;
  }

   /**
    * 多图编辑组件选项
    * @param option 多图编辑组件选项
    */
   public void setComponentOption(TuEditMultipleComponentOption option)
   {
       this.option = option;
   }

   /**
    * 设置草稿图片数组
    *
    * @return 当前组件
    */
   public TuEditMultipleComponent setDraftImageList(List<TuDraftImageWrap> draftImageList)
   {
       this.draftImageList = draftImageList;
       return this;
   }

   @Deprecated
   @Override
   public TuEditMultipleComponent setImage(Bitmap image)
   {
       // A bare bitmap is not accepted here and is only logged; a bitmap can still enter through
       // setResult, where result.image becomes a draft wrap.
       TLog.e("TuEditMultipleComponent setImage disable");
       return this;
   }

   /**
    * 设置 ImageSqlInfo 图片数据
    *
    * @param imageSqlInfo 图片地址
    * @return 当前组件
    */
   @Override
   public TuEditMultipleComponent setImageSqlInfo(ImageSqlInfo imageSqlInfo)
   {
       // Replaces any earlier list with a new one holding exactly this single entry.
       this.draftImageList = new ArrayList<>();

       TuDraftImageWrap imageWrap = new TuDraftImageWrap();
       imageWrap.setImageSqlInfo(imageSqlInfo);

       this.draftImageList.add(imageWrap);
       return this;
   }

   public TuEditMultipleComponent setImageSqlInfoList(List<ImageSqlInfo> sqlInfoList)
   {
       // A null argument keeps the previous draft list untouched; an empty one replaces it with an
       // empty list.
       if (sqlInfoList != null) {
           this.draftImageList = new ArrayList<>();
           for (ImageSqlInfo info : sqlInfoList) {

               TuDraftImageWrap imageWrap = new TuDraftImageWrap();
               imageWrap.setImageSqlInfo(info);
               this.draftImageList.add(imageWrap);
           }
       }
       return this;
   }

   public TuEditMultipleComponent setResult(TuSdkResult result)
   {
       setDraftImageList(resultToDraftImageList(result));
       return this;
   }

   /**
    * 将组件结果转换为草稿图片数组
    *
    * @return 草稿图片数组
    */
   public List<TuDraftImageWrap> resultToDraftImageList(TuSdkResult result)
   {
       // Returns a new list, never null; a null result or one with no image source yields an empty
       // list.
       List<TuDraftImageWrap> draftImageList = new ArrayList<>();

       if (result == null) {
           return draftImageList;
       }

       // Only the first non-null source is used, in the order images, imageSqlInfo, imageFile,
       // image. For example, a result with two images and also an imageFile gives two wraps, and
       // the file is ignored.
       if (result.images != null) {
           for (ImageSqlInfo info : result.images) {
               TuDraftImageWrap imageWrap = new TuDraftImageWrap();
               imageWrap.setImageSqlInfo(info);
               draftImageList.add(imageWrap);
           }
       } else if (result.imageSqlInfo != null) {
           TuDraftImageWrap imageWrap = new TuDraftImageWrap();
           imageWrap.setImageSqlInfo(result.imageSqlInfo);
           draftImageList.add(imageWrap);

       } else if (result.imageFile != null) {
           // A file is wrapped by building an ImageSqlInfo whose only field set is the path.
           ImageSqlInfo info = new ImageSqlInfo();
           info.path = result.imageFile.getPath();
           TuDraftImageWrap imageWrap = new TuDraftImageWrap();
           imageWrap.setImageSqlInfo(info);
           draftImageList.add(imageWrap);

       } else if (result.image != null) {
           TuDraftImageWrap imageWrap = new TuDraftImageWrap();
           imageWrap.setImage(result.image);
           draftImageList.add(imageWrap);
       }

       return draftImageList;
   }

   /**
    * 加载组件视图
    */
   @Override
   public void initComponent()
   {

   }

   /**
    * 显示组件
    *
    * @return 返回组件实例
    */
   @Override
   public TuEditMultipleComponent showComponent()
   {
       // When the save check fails, it returns without presenting, and the multipleFragment field
       // keeps its earlier value.
       if (showAlertIfCannotSaveFile()) return this;

       // Settings are copied from the option each time: crop ratio from the cuter option, saving
       // without changes, appending, the image cap and the draft list, which may still be null.
       TuEditMultipleFragment multipleFragment = componentOption().editMultipleOption().fragment();
       multipleFragment.setRatioType(componentOption().editOption().editCuterOption().getRatioType());
       multipleFragment.setEnableSaveWhenNoChange(componentOption().isEnableAlwaysSaveEditResult());
       multipleFragment.setEnableAppendImage(componentOption().isEnableAppendImage());
       multipleFragment.setMaxEditImageCount(componentOption().getMaxEditImageCount());
       multipleFragment.setDraftImageList(draftImageList);
       multipleFragment.setDelegate(this);

       // With a parent, the parent presents the editor with push and pop animations; without one,
       // the component presents it itself.
       if(parentFragment != null)
       {
           parentFragment.presentModalNavigationActivity(multipleFragment, TuAnimType.push, TuAnimType.pop, true);
       }
       else
       {
           presentModalNavigationActivity(multipleFragment, true);
       }

       // Stored only after presenting. onActionEdited does nothing while this is null, so tool
       // results are dropped if showComponent never ran.
       this.multipleFragment = multipleFragment;
       return this;
   }

    /**
     * 处理编辑后的结果
     *
     * @param bitmap 编辑后的图片
     */
    private void handleEditedBitmap(Bitmap bitmap)
    {
    }

   /**
    * 编辑操作结束回调
    * @param fragment 导航视图
    * @param result 结果
    */
    public void onActionEdited(TuImageResultFragment fragment, TuSdkResult result)
    {
        // Ignored unless the editor, the finishing tool and its result are all present.
        if(multipleFragment == null || fragment == null || result == null)return;
        fragment.hubDismissRightNow();
        // Dismisses the progress hub and leaves the tool screen before recording the output, so
        // control returns to the multi-image editor.
        fragment.navigatorBarBackAction(null);

        // Only the result's file is recorded; handleAction reads the last step back when the next
        // tool opens, so successive tools chain on each other's output.
        multipleFragment.appendHistory(result.imageFile);
    }

    /**
     * 处理编辑操作
     *
     * @param multipleFragment 多图片编辑视图控制器
     */
    public void handleEditButton(TuEditMultipleFragment multipleFragment)
    {
        // Each tool handler takes its fragment from the matching sub-option and sets this
        // component as delegate, so the finish callback lands in onTuEdit...Edited and then in
        // onActionEdited.
        TuEditFragment fragment = componentOption().editOption().fragment();
        fragment.setDelegate(this);

        handleAction(multipleFragment, fragment);
    }

    /**
     * 处理滤镜操作
     *
     * @param multipleFragment 多图片编辑视图控制器
     */
    public void handleFilterButton(TuEditMultipleFragment multipleFragment)
    {
        TuEditFilterFragment fragment = componentOption().editFilterOption().fragment();
        fragment.setDelegate(this);
        handleAction(multipleFragment, fragment);
    }

    /**
     * 处理贴纸控制器
     *
     * @param multipleFragment 多图片编辑视图控制器
     */
    public void handleStickerButton(TuEditMultipleFragment multipleFragment)
    {
        // Stickers take two stages: a chooser is shown first, and the sticker editor is built only
        // after a sticker is picked.
        TuStickerChooseFragment stickerFragment = new TuStickerChooseFragment();
        stickerFragment.setDelegate(new TuStickerChooseFragment.TuStickerChooseFragmentDelegate() {
            @Override
            public void onTuStickerChooseFragmentSelected(TuStickerChooseFragment chooseFragment, StickerData stickerData) {
                // The chooser closes before the editor opens, so the editor appears over the
                // multi-image screen rather than over the chooser.
                chooseFragment.dismissActivity();

                TuEditStickerFragment fragment = componentOption().editStickerOption().fragment();
                fragment.setChooseStickerData(stickerData);
                fragment.setDelegate(TuEditMultipleComponent.this);
                handleAction(multipleFragment, fragment);
            }
        });

        // Presented by the component itself with fade animations, even when a parent fragment
        // exists, using the parent's fullscreen flag captured at construction.
        presentModalNavigationActivity(stickerFragment, TuAnimType.fade, TuAnimType.fade, fullScreen);
    }


    /**
     * 处理涂抹控制器
     *
     * @param multipleFragment 多图片编辑视图控制器
     */
    private void handleSmudgeButton(TuEditMultipleFragment multipleFragment)
    {
        TuEditSmudgeFragment fragment = componentOption().editSmudgeOption().fragment();
        fragment.setDelegate(this);

        handleAction(multipleFragment, fragment);
    }

    /**
     * 处理美肤控制器
     *
     * @param multipleFragment 多图片编辑视图控制器
     */
    private void handleSkinButton(TuEditMultipleFragment multipleFragment)
    {
        TuFilterResultFragment fragment = componentOption().editSkinOption().fragment();
        fragment.setDelegate(this);
        handleAction(multipleFragment, fragment);
    }

    /**
     * 处理调整
     * @param multipleFragment 多图片编辑视图控制器
     */
    private void handleAdjustButton(TuEditMultipleFragment multipleFragment)
    {
        TuFilterResultFragment fragment = componentOption().editAdjustOption().fragment();
        fragment.setDelegate(this);
        handleAction(multipleFragment, fragment);
    }

    /**
     * 处理裁剪 /滤镜 等事件
     *
     * @param parentFragment    多图编辑
     * @param controller        子视图
     */
    public void handleAction(TuEditMultipleFragment parentFragment, TuImageResultFragment controller)
    {
        // Seeds the tool with the editor's latest history step, so it edits the most recent
        // version rather than the original image.
        controller.setTempFilePath(parentFragment.getLastSteps());

        presentModalNavigationActivity(controller, TuAnimType.fade, TuAnimType.fade, fullScreen);
    }

    // 裁剪完成
    @Override
    public void onTuEditCuterFragmentEdited(TuEditCuterFragment fragment, TuSdkResult result)
    {
        // Each synchronous finish callback below goes through onActionEdited, which closes the
        // tool and appends its file to the editor history.
        onActionEdited(fragment, result);
    }

    // 裁剪完成(异步)
    @Override
    public boolean onTuEditCuterFragmentEditedAsync(TuEditCuterFragment fragment, TuSdkResult result)
    {
        // Each asynchronous callback passes the bitmap to handleEditedBitmap, which has an empty
        // body, and returns false; the recorded output comes from the synchronous callback.
        handleEditedBitmap(result.image);
        return false;
    }

    // 滤镜完成
    @Override
    public void onTuEditFilterFragmentEdited(TuEditFilterFragment fragment, TuSdkResult result)
    {
        onActionEdited(fragment, result);
    }

    // 滤镜完成(异步)
    @Override
    public boolean onTuEditFilterFragmentEditedAsync(TuEditFilterFragment fragment, TuSdkResult result)
    {
        handleEditedBitmap(result.image);
        return false;
    }

    // 编辑完成
    @Override
    public void onTuEditFragmentEdited(TuEditFragment fragment, TuSdkResult result)
    {
        onActionEdited(fragment, result);
    }

    // 编辑完成(异步)
    @Override
    public boolean onTuEditFragmentEditedAsync(TuEditFragment fragment, TuSdkResult result)
    {
        handleEditedBitmap(result.image);
        return false;
    }

    // 贴纸编辑完成
    @Override
    public void onTuEditStickerFragmentEdited(TuEditStickerFragment fragment, TuSdkResult result)
    {
        onActionEdited(fragment, result);
    }

    // 贴纸编辑完成(异步)
    @Override
    public boolean onTuEditStickerFragmentEditedAsync(TuEditStickerFragment fragment, TuSdkResult result)
    {
        handleEditedBitmap(result.image);
        return false;
    }

    /**
     * 涂抹编辑完成
     */
    @Override
    public void onTuEditSmudgeFragmentEdited(TuEditSmudgeFragment fragment, TuSdkResult result)
    {
        onActionEdited(fragment, result);
    }

    // 涂抹编辑完成(异步)
    @Override
    public boolean onTuEditSmudgeFragmentEditedAsync(TuEditSmudgeFragment fragment, TuSdkResult result)
    {
        handleEditedBitmap(result.image);
        return false;
    }

    /**
     * 擦除滤镜编辑完成
     */
    @Override
    public void onTuEditWipeAndFilterFragmentEdited(TuEditWipeAndFilterFragment fragment, TuSdkResult result)
    {
        onActionEdited(fragment, result);
    }

    // 擦除滤镜编辑完成(异步)
    @Override
    public boolean onTuEditWipeAndFilterFragmentEditedAsync(TuEditWipeAndFilterFragment fragment, TuSdkResult result)
    {
        handleEditedBitmap(result.image);
        return false;
    }

    // 编辑完成
    @Override
    public void onTuFilterResultFragmentEdited(TuFilterResultFragment fragment, TuSdkResult result)
    {
        onActionEdited(fragment, result);
    }

    // 编辑完成(异步)
    @Override
    public boolean onTuFilterResultFragmentEditedAsync(TuFilterResultFragment fragment, TuSdkResult result)
    {
        handleEditedBitmap(result.image);
        return false;
    }


    // 编辑结束
    @Override
    public void onTuEditMultipleFragmentEdited(TuEditMultipleFragment fragment, TuSdkResult result)
    {
        // The editor's final result is reported with no error and the editor as the last fragment.
        notifyResult(result, null, fragment);
    }

    // 编辑结束
    @Override
    public boolean onTuEditMultipleFragmentEditedAsync(TuEditMultipleFragment fragment, TuSdkResult result)
    {
        // Returns false without handling the result; the final result is reported by the
        // synchronous callback.
        return false;
    }

    /**
     * 按钮事件
     *
     * @param fragment   多图片编辑视图控制器
     * @param actionType 按钮类型
     */
    @Override
    public void onTuEditMultipleFragmentAction(TuEditMultipleFragment fragment, TuEditActionType actionType)
    {
        // A null action is ignored. Only the six listed types open a tool; any other type falls to
        // default and does nothing.
        if (actionType == null) return;

        switch (actionType) {
            case TypeAdjust:
                handleAdjustButton(fragment);
                break;
            case TypeEdit:
                handleEditButton(fragment);
                break;
            case TypeFilter:
                handleFilterButton(fragment);
                break;
            case TypeSmudge:
                handleSmudgeButton(fragment);
                break;
            case TypeSkin:
                handleSkinButton(fragment);
                break;
            case TypeSticker:
                handleStickerButton(fragment);
                break;
            default:
                break;

        }

    }

    /**
     * 添加一张图片
     * @param controller 控制器
     */
    @Override
    public void onTuEditMultipleFragmentAppendImageAction(final TuEditMultipleFragment controller)
    {
        // The album callback dismisses the album's hub, converts its result into draft wraps
        // through resultToDraftImageList, and appends them to the editor's draft list.
        TuAlbumMultipleComponent component = TuSdkGeeV2.albumMultipleCommponent(activity(), new TuSdkComponent.TuSdkComponentDelegate()
        {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment fragment)
            {
                fragment.hubDismissRightNow();
                List<TuDraftImageWrap> pathList = resultToDraftImageList(result);
                controller.appendDraftImages(pathList);
            }
        });

        // Caps the selection at the remaining slots. For example, a maximum of 9 with 4 drafts
        // already present allows 5 more. The cap is written into the shared album option, so it
        // persists until the next append.
        componentOption().albumMultipleComponentOption().albumListOption().setMaxSelection(componentOption().getMaxEditImageCount() - controller.getDraftImageList().size());
        component.setComponentOption(componentOption().albumMultipleComponentOption());
        // Auto-dismiss closes the album once it completes, returning the user to the editor that
        // receives the appended images.
        component.setAutoDismissWhenCompleted(true).showComponent();
    }

    @Override
    public void notifyResult(TuSdkResult result, Error error, TuFragment lastFragment) {
        // When auto-dismiss is on and the editor was pushed from a parent, the parent's activity
        // is closed with animation before the base class delivers the result.
        if (this.isAutoDismissWhenCompleted() && parentFragment != null) {
            parentFragment.dismissActivityWithAnim();
        }

        super.notifyResult(result, error, lastFragment);
    }
}
