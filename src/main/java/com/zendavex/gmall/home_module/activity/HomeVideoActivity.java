/*
 * Live-video screen for one HomePullDownData entry passed in by startMe. initView reads the video
 * info, fills the goods carousel, prepares the heart-burst view and wires the click handlers. It
 * then either shows a "wait" or "pass" placeholder image with a toast and stops, or creates an
 * AliPlayer that plays the video URL on the SurfaceView once prepared. initData loads the round
 * avatar and the like count. onClick routes to liking, sharing or closing, and onDestroy stops and
 * releases the player and clears the heart bitmaps.
 */
package com.zendavex.gmall.home_module.activity;

import okhttp3.ResponseBody;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.base_module.baseui.GeBaseActivity;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideCircleTransform;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.sharesdk.MyShareUtil;
import com.zendavex.gmall.base_module.sharesdk.ShareBean;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.base_module.widgets.JYGColorPointHintView;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.adapter.VideoGoodsPagerAdapter;
import com.zendavex.gmall.home_module.api.HomePageApi;
import com.zendavex.gmall.home_module.model.HomePullDownData;
import com.zendavex.gmall.home_module.widget.DivergeView;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeVideoActivity extends GeBaseActivity implements View.OnClickListener {
    /**
     * Uses the runtime class's simple name as the log tag.
     */
    private String TAG = HomeVideoActivity.this.getClass().getSimpleName();
    private static String EXTRA_PULL_DWON_DATA = "pullDownData";

    FrameLayout flTitle;
    SurfaceView videoView;
    ImageView ivHead, ivPlaceholder;
    TextView tvZan, tvShare;
    RollPagerView vpGoods;
    DivergeView divergeView;
    LifeCycleApi<HomePageApi> homePageApi;
    AliPlayer aliPlayer;

    /**
     * Becomes true only after a successful like response and then stays true for this activity
     * instance, blocking further like requests.
     */
    private boolean isLiked = false;
    /**
     * True while a like request is in flight; it is reset on both failure and response.
     */
    private boolean isZanning = false;
    /**
     * Bitmaps that the heart burst draws, looked up by index through Provider. releaseResource
     * sets it to null.
     */
    private ArrayList<Bitmap> zanImgs = new ArrayList<>();


    private HomePullDownData pullDownData;
    private VideoGoodsPagerAdapter goodsPagerAdapter;
    private HomePullDownData.VideoInfo videoInfo;//pullDownData.getVideo_info()

    /**
     * 获取制定尺寸的图片地址
     */
    private String getSpecificSizeImgUrl(String imgUrl) {
        // Appends resize parameters taken from the screen size; for example, a 1080x1920 screen
        // gives "url?x-oss-process=image/resize,w_1080,h_1920". A '?' is always added, so the URL
        // is expected to have no query of its own.
        String imgUrlWithSize = new StringBuilder(imgUrl).append("?x-oss-process=image/resize,w_")
                .append(ScreenUtil.getScreenWidth(this)).append(",h_")
                .append(ScreenUtil.getScreenHeight(this)).toString();
        return imgUrlWithSize;
    }

    /**
     * 实现点赞时 点赞图片的发散效果
     */
    private void initDivergeView() {

        // Only one bitmap is added, at index 0, which is the index zanVideo passes to
        // startDiverges.
        zanImgs.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.icon_zan_heart, null)).getBitmap());

        // Posting delays this until the view has been laid out, so getMeasuredWidth is real. The
        // burst then ends at the top center; for example, a width of 300 gives the point (150, 0).
        divergeView.post(new Runnable() {
            @Override
            public void run() {
                divergeView.setEndPoint(new PointF(divergeView.getMeasuredWidth() / 2, 0));
                divergeView.setDivergeViewProvider(new Provider());
            }
        });
    }

    /**
     * 停止播放并释放资源
     */
    private void releaseResource() {
        // The player is null when the live status was "wait" or "pass", because initView returns
        // before creating it.
        if (aliPlayer != null) {
            aliPlayer.stop();
            aliPlayer.release();
        }
        zanImgs.clear();
        // Setting the list to null makes Provider return null instead of indexing into a cleared
        // list if the view asks for a bitmap after release.
        zanImgs = null;
    }

    public static void startMe(Context mContext, HomePullDownData pullDownData) {
        Intent me = new Intent(mContext, HomeVideoActivity.class);
        me.putExtra(EXTRA_PULL_DWON_DATA, pullDownData);
        mContext.startActivity(me);

    }

    /**
     * APP用户点赞
     */
    private void zanVideo() {
        // The animation plays on every tap. The request is sent only while isLiked is still false
        // and no request is pending, and isLiked is set in onResponse.
        divergeView.startDiverges(0);
        if (!isLiked && !isZanning) {
            isZanning = true;
            homePageApi.getService().zanVideo(videoInfo.getId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    // A failed request clears the pending flag, so a later tap can try again.
                    isZanning = false;

                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    isZanning = false;
                    // A non-2xx reply leaves isLiked false, so the user can try again.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    // Switches the like button to its highlighted color and icon.
                    // setCompoundDrawables needs explicit bounds, so they are set from the
                    // drawable's minimum size.
                    tvZan.setTextColor(getResources().getColor(R.color.global_orange_light));
                    Drawable nav_up = getResources().getDrawable(R.drawable.icon_zan_highlight);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvZan.setCompoundDrawables(null, nav_up, null, null);
                    // Shows the server count plus one; for example, text3 "41" becomes "42". text3
                    // must parse as an int, or parseInt throws here.
                    tvZan.setText((Integer.parseInt(videoInfo.getText3()) + 1) + "");
                    isLiked = true;
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_video;
    }

    @Override
    protected void initData() {

        // initData relies on videoInfo and ivHead having been set in initView.
        Glide.with(this).load(videoInfo.getImg())
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform())).into(ivHead);
        // text3 is shown as the like count, and zanVideo adds one to it after a successful like.
        tvZan.setText(videoInfo.getText3());

    }

    @Override
    protected void initView() {

        flTitle = (FrameLayout) findV(R.id.flTitle);

        videoView = (SurfaceView) findV(R.id.videoView);
        ivHead = (ImageView) findV(R.id.ivHead);
        tvZan = (TextView) findV(R.id.tvZan);
        tvShare = (TextView) findV(R.id.tvShare);
        vpGoods = (RollPagerView) findV(R.id.vpGoods);
        divergeView = (DivergeView) findV(R.id.divergeView);
        ivPlaceholder = (ImageView) findV(R.id.ivPlaceholder);

        // Carousel page dots use light orange and whitesmoke.
        vpGoods.setHintView(new JYGColorPointHintView(this, getResources().getColor(R.color.global_orange_light), getResources().getColor(R.color.whitesmoke)));

        pullDownData = (HomePullDownData) getIntent().getSerializableExtra(EXTRA_PULL_DWON_DATA);
        // The "pullDownData" extra must be present; otherwise these reads fail.
        videoInfo = pullDownData.getVideo_info();


        goodsPagerAdapter = new VideoGoodsPagerAdapter(vpGoods);
        goodsPagerAdapter.setData(videoInfo.getGoods_info());
        vpGoods.setAdapter(goodsPagerAdapter);

        // Pads the title bar down by the status bar height so it sits below the status bar.
        StatusBarUtils.setPaddingTop(flTitle);
        initDivergeView();

        homePageApi = new LifeCycleApi<>(HomePageApi.class);

        tvZan.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        findV(R.id.ivBack).setOnClickListener(this);

        // Only "wait" and "pass" return early without a player. "living" and any other status fall
        // through to creating the player and starting playback.
        if ("wait".equals(videoInfo.getLive_status())) {
            ivPlaceholder.setVisibility(View.VISIBLE);
            String imgUrl = getSpecificSizeImgUrl(videoInfo.getLive_wait_img());
            Log.e(TAG, "imgUrl:" + imgUrl);
            Glide.with(this).asBitmap().load(imgUrl).into(ivPlaceholder);
            toast(R.string.home_toast_live_later);
            return;
        } else if ("pass".equals(videoInfo.getLive_status())) {
            ivPlaceholder.setVisibility(View.VISIBLE);
            String imgUrl = getSpecificSizeImgUrl(videoInfo.getLive_pass_img());
            Log.e(TAG, "imgUrl:" + imgUrl);
            Glide.with(this).asBitmap().load(imgUrl).into(ivPlaceholder);

            toast(R.string.home_toast_live_over);
            return;
        } else if ("living".equals(videoInfo.getLive_status())) {
            ivPlaceholder.setVisibility(View.GONE);
        }

        // The player is built from the application context, not from the activity.
        aliPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());

        // The listener is set before prepare() is called, so playback starts as soon as
        // preparation completes.
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                aliPlayer.start();
            }
        });

        // 设置播放源
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoInfo.getVideo_url());
        aliPlayer.setDataSource(urlSource);


        // The player draws only while a surface exists: it is attached when the surface is
        // created, redrawn on size changes and detached when the surface is destroyed. The null
        // checks cover callbacks that arrive after release.
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (aliPlayer != null) {
                    aliPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (aliPlayer != null) {
                    aliPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (aliPlayer != null) {
                    aliPlayer.setDisplay(null);
                }
            }
        });
        // prepare() is called last, after the data source and prepared listener are in place; the
        // onPrepared callback then starts playback.
        aliPlayer.prepare();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvZan) {
            zanVideo();
        } else if (id == R.id.tvShare) {

            ShareBean shareBean = new ShareBean();
            // The entry's name becomes the share title and its title becomes the text. The link is
            // the video's share URL and the image is the entry's picture.
            shareBean.title = pullDownData.getName();
            shareBean.content = pullDownData.getTitle();
            shareBean.url = videoInfo.getShare_url();
            shareBean.imgUrl = pullDownData.getImg_url();
            MyShareUtil.shareMoments(this, shareBean);
        } else if (id == R.id.ivBack) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Player and bitmaps are released before the base class tears down the activity.
        releaseResource();
        super.onDestroy();
    }

    /**
     * Supplies burst bitmaps to DivergeView. The index object is cast to Integer and used as a
     * position in zanImgs, and null is returned once the list has been released.
     */
    private class Provider implements DivergeView.DivergeViewProvider {
        @Override
        public Bitmap getBitmap(Object index) {
            return zanImgs == null ? null : zanImgs.get((Integer) index);
        }

    }
}
