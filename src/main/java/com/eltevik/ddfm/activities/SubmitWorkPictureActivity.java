/*
 * Shows the chosen photos of a picture submission in a three-column grid and then uploads and
 * submits them. onCreate fills dataList from the "photos" extra, and a listener on that list
 * enables the submit button whenever it is non-empty. Tapping the add tile reopens the picker,
 * whose result replaces the whole list; tapping a photo previews it, and its delete icon removes
 * it. On submit, non-original photos are compressed first. The paths are then uploaded, and the
 * returned URLs are joined into the "fPictureContent" parameter that is passed to submit.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.QiNiuUploadDataResult;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.utils.ObservableList;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.view.DividerGridItemDecoration;
import com.pansoft.dingdongfm3.R;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 提交“精彩”中图片投稿
 */
public class SubmitWorkPictureActivity extends SubmitWorkBaseActivity {

    /**
     * Grid that shows each selected photo, plus a trailing add tile while there is room for more.
     */
    public RecyclerView recyclerView;
    //数据集
    public ObservableList<ImageItem> dataList = ObservableList.createObservableList(new ArrayList<>());
    /**
     * Adapter over dataList. Its item count, not the list, decides whether an add tile is shown.
     */
    public CommonAdapter<ImageItem> commonAdapter;

    /**
     * 限制图片最大选择数量
     */
    public int maxCount = 9;

    /**
     * 标识图片选择器，需要在最后的选择器加上一张占位图
     */
    public ImageItem placeHolderModel = new ImageItem();

    /**
     * Photos passed in through the "photos" extra. They are used only to seed dataList.
     */
    public ArrayList<ImageItem> photos;

    /**
     * 图片压缩的索引
     */
    public int compressIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = this.getIntent().getExtras().getParcelableArrayList("photos");
        placeHolderModel.setPath("placeHolder");
        initView();
        initRecyclerView();
        // Caps the selection at the entity's per-work limit. With a limit of 3, maxCount becomes
        // min(9, 3) = 3.
        maxCount = Math.min(maxCount, wonderfulEntity.getfWorkNumLimit());

        // The listener is attached before the initial addAll so the button state already reflects
        // the passed-in photos.
        dataList.setListener(objects -> notifyBtnEnableChange(objects.size() > 0));

        dataList.addAll(photos);
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Uses a 3-column grid. convert draws each cell either as a photo or, for a null model, as the
     * add tile.
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        commonAdapter = new CommonAdapter<ImageItem>(this, R.layout.item_selected_photo, dataList) {
            @Override
            public void convert(ViewHolder holder, ImageItem model, int position) {
                ImageView imageView = holder.getView(R.id.iv);
                // A null model marks the add tile. It has no delete icon, and tapping it opens the
                // picker.
                if (model == null) {//占位图片
                    imageView.setImageResource(R.mipmap.topic_release_add);
                    holder.getView(R.id.iv_delete).setVisibility(View.INVISIBLE);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    holder.getView(R.id.iv).setOnClickListener(v -> selectImages());
                } else {
                    // Previews the tapped photo inside the full list, starting at this photo's
                    // index.
                    holder.getView(R.id.iv).setOnClickListener(v -> showSelectPhotos(position));

                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                    Glide.with(SubmitWorkPictureActivity.this).load(model.getPath()).into(imageView);
                    // Removes this entry, then rebinds every cell so the positions captured by the
                    // other click lambdas stay current.
                    holder.getView(R.id.iv_delete).setOnClickListener(v -> {
                        dataList.remove(position);
                        notifyDataSetChanged();
                    });
                }
            }

            @Override
            public int getItemCount() {
                // Gives one extra cell for the add tile, capped at maxCount. With 4 photos and
                // maxCount 9 the grid shows 5 cells, the last being the add tile; with 9 photos it
                // shows 9 cells and no add tile.
                return Math.min(dataList.size() + 1, maxCount);
            }
        };
        recyclerView.setAdapter(commonAdapter);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, getResources().getDrawable(R.drawable.divider_recyclerview_item_transparent)));
    }

    /**
     * 进入微信的图片选择器
     */
    public final void selectImages() {
        // Passes a copy of the current list as the previous selection so the picker opens with it
        // pre-checked. The original-image default follows the first photo.
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(maxCount)//设置最大选择数量
                .setColumnCount(4)//设置列数
                .setOriginal(true)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(1)
                .setDefaultOriginal(dataList.size() > 0 && dataList.get(0).isOriginalImage)
                .showCamera(true)
                .setPreview(true)
                .setLastImageList(new ArrayList<>(dataList))
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // A user cancel closes quietly; any other picker error shows its message.
                        if (PickerError.CANCEL.getCode() != error.getCode())
                            ToastUtils.showShort(error.getMessage());
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // A null or empty result leaves the current list untouched. Otherwise the
                        // picker's list replaces it entirely.
                        if (items != null && items.size() > 0) {
                            dataList.clear();
                            dataList.addAll(items);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Packs the photos under "photos", the key onCreate reads, and the entity under
     * "wonderfulEntity", then starts this screen.
     */
    public static void open(ArrayList<ImageItem> photos, WonderfulItemEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("photos", photos);
        bundle.putParcelable("wonderfulEntity", entity);
        ActivityUtils.startActivity(bundle, SubmitWorkPictureActivity.class);
    }

    @Override
    public int getChildContentView() {
        return R.layout.activity_submit_work_photo;
    }

    public final void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Called by the list listener with true whenever dataList has at least one item.
     */
    public final void notifyBtnEnableChange(boolean enable) {
        btn.setEnabled(enable);
    }

    @Override
    @OnClick({R.id.btn})
    public void onViewClicked() {
        //将所有的图片路径添加到list中
        ArrayList<String> pictures = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ImageItem model = dataList.get(i);
            // Entries identical to placeHolderModel are skipped, so only real photo paths go to
            // compression and upload.
            if (model == placeHolderModel) {//如果是占位图
                continue;
            }
            pictures.add(model.getPath());
        }
        //显示加载框
        dialog.show();
        //原图不压缩
        if (!dataList.get(0).isOriginalImage) {
            //同步的图片压缩
            compressIndex = 0;
            // Reads dataList.get(0), which relies on the button being enabled only for a non-empty
            // list. Empty paths and GIFs are excluded from compression by the filter.
            Luban.with(this)
                    .load(pictures)
                    .ignoreBy(200)//忽略小于200kb的图片
                    .setTargetDir(getPath())
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // compressIndex counts success callbacks, and each result overwrites
                            // the path at that count. The upload starts only when the count
                            // reaches pictures.size(): with 3 pictures, after the third success.
                            // onError hides the loading dialog and shows a toast, so no upload follows it.
                            pictures.set(compressIndex, file.getAbsolutePath());
                            compressIndex++;
                            // Only this last success starts the upload, so the pictures list then
                            // holds every compressed path.
                            if (pictures.size() == compressIndex) {//全部压缩完
                                //调用上传七牛接口
                                RequestDataManager instance = RequestDataManager.getInstance();
                                // Uploads on an IO thread, and then submits the parameters built
                                // from the upload results.
                                execute(instance.uploadMultiFileToQiNiu(pictures)
                                        .subscribeOn(Schedulers.io())
                                        .flatMap(list -> submit(buildParams(list))));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Hides the loading dialog that was shown before compression began.
                            dialog.dismiss();
                            ToastUtils.showCustomeShortToast("图片发送失败，请重试");
                        }
                    }).launch();
        } else {
            //调用上传七牛接口
            RequestDataManager instance = RequestDataManager.getInstance();
            // Original images skip compression, so their paths are uploaded as they are.
            execute(instance.uploadMultiFileToQiNiu(pictures)
                    .subscribeOn(Schedulers.io())
                    .flatMap(list -> submit(buildParams(list))));
        }
    }

    /**
     * 获取压缩后的图片路径
     */
    public final String getPath() {
        String path = RecordSettings.COMPRESS_PIC_STORAGE_DIR;
        File file = new File(path);
        // Creates the directory if needed. The path is returned whether or not mkdirs succeeds.
        file.mkdirs();
        return path;
    }

    /**
     * 构建上传参数
     */
    public final String buildParams(List<QiNiuUploadDataResult> list) throws JSONException {
        // If no URL comes back, the result is "{}" with no "fPictureContent" key.
        JSONObject jsonObject = new JSONObject();
        String url = getStringFromList(list);
        if (!TextUtils.isEmpty(url)) {
            jsonObject.put("fPictureContent", url);
        }
        return jsonObject.toString();
    }

    /**
     * 从上传到七牛返回的bean中获取图片地址
     */
    public final String getStringFromList(List<QiNiuUploadDataResult> list) {
        // A null list gives "", so buildParams leaves the key out.
        if (list == null) {
            return "";
        }
        int size = list.size();
        StringBuilder sb = new StringBuilder();
        // Joins the URLs with commas and no trailing comma: results a, b, c give "a,b,c".
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                sb.append(list.get(i).getUrl());
                if (i != size - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 调用本地预览工具展示图片
     */
    public final void showSelectPhotos(int index) {
        // Collects the path of every entry so the viewer can page through all of them, opening at
        // index.
        String[] urls = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            urls[i] = dataList.get(i).getPath();
        }
        ImageUtils.preview(urls, this, index);
    }
}
