/*
 * Collects a game screenshot and a game UID and submits them as task proof. A picked image arrives
 * in onActivityResult. dealProofImg then subscribes to an RxBus UpLoadPhotos event, and
 * compressImage writes a compressed copy on a pool thread and posts that event, which loads the
 * preview. Submitting needs proofCompressPath, which is set only after compression. It also needs
 * a non-blank UID. While the request runs, a non-cancelable loading dialog is shown until a
 * mission callback dismisses it.
 */
package com.rensavio.www.view.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.www.R;
import com.rensavio.www.base.BaseActivity;
import com.rensavio.www.bean.EmptyModel;
import com.rensavio.www.bean.MySelfInfo;
import com.rensavio.www.mvp.task.CpaGameMissionContract;
import com.rensavio.www.mvp.task.CpaGameMissionPresenter;
import com.rensavio.www.util.StringUtils;
import com.rensavio.www.util.ToastUtil;
import com.rensavio.www.util.accessory.ImageUtils;
import com.rensavio.www.util.dialog.LoadingDialog;
import com.rensavio.www.util.glide.GlideUtil;
import com.rensavio.www.util.photo.TackPicturesUtil;
import com.rensavio.www.util.rxbus.RxBus2;
import com.rensavio.www.util.rxbus.busEvent.UpLoadPhotos;
import com.rensavio.www.util.thread.MyThreadPool;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class CpaGameProofActivity extends BaseActivity implements CpaGameMissionContract.View, View.OnClickListener {

    ImageView img_cpa_capture;//截图
    EditText et_game_uid;//UID
    TextView btn_cpa_submit;//提交


    CpaGameMissionPresenter mCpaGameMissionPresenter;

    private TackPicturesUtil tackPicUtil;//拍照工具类
    private String proofImgpath;//截图路径
    /**
     * Assigned on the worker thread once compression returns; submission is refused while it is
     * null or empty.
     */
    private String proofCompressPath;//压缩后的图片
    private Disposable disposable;//监听
    private LoadingDialog loadingDialog;

    @Override
    public void initView() {

        showLeftAndTitle("提交任务凭证");
        img_cpa_capture = $(R.id.img_cpa_capture);
        et_game_uid = $(R.id.et_game_uid);
        btn_cpa_submit = $(R.id.btn_cpa_submit);
        img_cpa_capture.setOnClickListener(this);
        btn_cpa_submit.setOnClickListener(this);

    }

    @Override
    public void initData() {
        tackPicUtil = new TackPicturesUtil(activity);
        loadingDialog = new LoadingDialog(context);
        mCpaGameMissionPresenter = new CpaGameMissionPresenter(context, this);


        // 1.先获取照相权限
        getPicPermission(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cap_game_proof;
    }

    /**
     * This overload and the one below both delegate to checkPermission; this one uses the
     * activity's own context field.
     */
    public void getPicPermission() {
        tackPicUtil.checkPermission(context);
    }

    public void getPicPermission(Context context) {
        tackPicUtil.checkPermission(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When getPicture yields no path, the previous picture and its compressed copy stay as
        // they were.
        if (requestCode == TackPicturesUtil.TAKE_PHOTO || requestCode == TackPicturesUtil.CHOOSE_PHOTO || requestCode == 3) {
            String path = tackPicUtil.getPicture(requestCode, resultCode, data, false);
            if (path == null) {
                return;
            }
            proofImgpath = path;
            dealProofImg();
        }
    }


    public void dealProofImg() {

        // Subscribes before compression starts so the worker's post is not missed; disposing after
        // the first event makes it fire once per pick, and a new pick drops the earlier one's.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = RxBus2.getInstance().toObservable(UpLoadPhotos.class, (photos) -> {
            // The preview shows the original picked file, not the compressed copy.
            GlideUtil.loadImage(context, proofImgpath, img_cpa_capture);
            disposable.dispose();
        });
        compressImage();
    }


    // 压缩照片
    private void compressImage() {
        // Compression runs on the thread pool, so the file work stays off the main thread.
        MyThreadPool.getInstance().submit(() -> {

            File imgpathFile = new File(proofImgpath);
            //压缩路径
            String compressImgName = imgpathFile.getName();
            // The compressed copy keeps the source file's name under the crop folder, e.g. a
            // picked /x/a.jpg becomes IMAGE_CACHE_PATH/crop/a.jpg.
            String compressImgPath = TackPicturesUtil.IMAGE_CACHE_PATH + File.separator + "crop" +
                    File.separator + compressImgName;
            ImageUtils.getImage(proofImgpath, compressImgPath);
            // The path is set only after getImage returns, so a submit tap cannot pick it up
            // mid-compression.
            proofCompressPath = compressImgPath;
            //传输通知
            RxBus2.getInstance().post(new UpLoadPhotos());

        });
    }




    @Override
    public void submitMissionSuccess(EmptyModel model) {
        loadingDialog.dismiss();
        ToastUtil.showLongToast(this, "提交成功,等待审核，请关注金豆账单变化");
        // The screen closes only on success; on failure it stays open with the picture and UID
        // kept for a retry.
        finish();
    }

    @Override
    public void submitMissionFailed(String message) {
        loadingDialog.dismiss();
        ToastUtil.showShortToast(this, message);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cpa_submit) {
            // This also blocks submitting when an image was picked but its compression has not
            // finished yet.
            if (StringUtils.isNullorEmpty(proofCompressPath)) {
                ToastUtil.showShortToast(this, "请上传游戏截图再提交");
                return;
            }

            String gameUid = et_game_uid.getText().toString();
            // Both the raw text and its trimmed form are checked before the UID is accepted.
            if (StringUtils.isNullorEmpty(gameUid) || StringUtils.isNullorEmpty(gameUid.trim())) {
                ToastUtil.showShortToast(this, "请填写游戏的UID");
                return;
            }

            File file = new File(proofCompressPath);
            // The trimmed UID is sent along with the compressed file, not the original picture.
            mCpaGameMissionPresenter.submitMission(MySelfInfo.getInstance().getUserId(), gameUid.trim(), file);
            loadingDialog.showDialog("数据提交中...");
            // The dialog cannot be cancelled, so it stays until submitMissionSuccess or
            // submitMissionFailed dismisses it.
            loadingDialog.setCancelable(false);

        } else if (id == R.id.img_cpa_capture) {
            // The helper's dialog starts the capture or pick flow, whose result comes back through
            // onActivityResult.
            tackPicUtil.showDialog(context);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen while a picture is compressed drops its subscription.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
