/*
 * Viewer screen of a live stream. startMe packs a LiveBean into the intent; initView reads it back
 * or builds a fixed fallback stream, then sets up the danmu list and the praise animation. Clicks
 * drive the rest. Send posts the typed text as a JSON-encoded SeiDataBean through LiveApi. The
 * praise button plays one floating image per tap but sends the praise request only on the first
 * tap. The goods panel opens goodsBean's URL. onDestroy releases the praise bitmaps, after which
 * Provider returns null.
 */
package com.zendavex.gmall.module.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseActivity;
import com.zendavex.gmall.base_module.network.callback.BaseResultCallback;
import com.zendavex.gmall.module.api.LiveApi;
import com.zendavex.gmall.module.live.adapter.DanmuAdapter;
import com.zendavex.gmall.module.live.model.LiveBean;
import com.zendavex.gmall.module.live.model.SeiDataBean;
import com.zendavex.gmall.module.live.request.DanmuRequest;
import com.zendavex.gmall.module.live.request.LiveZanRequest;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.home_module.widget.DivergeView;
import com.zendavex.gmall.util.log.GELog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

/**
 * 拉流
 */
public class LivePullActivity extends GeBaseActivity implements View.OnClickListener{
    /**
     * initView reads the bean under this same key that startMe writes it under, so both must stay
     * equal.
     */
    private static String EXTRA_LIVEBEAN = "livebean";
    private String TAG = this.getClass().getSimpleName();

    SurfaceView mSurfaceView;

    ImageView ivGoods;
    TextView tvGoodsPrice;
    TextView tvGoodsName;
    LinearLayout llGoodsInfo;
    EditText etDanmu;
    RecyclerView rcvDanmu;
    DivergeView divergeView;

    LiveBean liveInfo;
    DanmuAdapter danmuAdapter;

    /**
     * initView fills this list with six praise bitmaps. Provider indexes into it, and onDestroy
     * clears it and sets it to null.
     */
    ArrayList<Bitmap> zanImgs = new ArrayList<Bitmap>();

    /**
     * Image index passed to startDiverges; it runs 0,1,2,3,4,5 and then goes back to 0.
     */
    int zanImgIndex = 0;
    /**
     * Counts praise taps for the activity's lifetime. Only the first tap, when the count becomes
     * 1, calls zan().
     */
    int zanClickedCount = 0;

    /**
     * The goods item whose URL the goods panel opens. onClick checks it for null and for an empty
     * URL before use.
     */
    SeiDataBean goodsBean = null;

    /**
     * Serialises each SeiDataBean into the JSON string that DanmuRequest carries.
     */
    Gson gson = new Gson();

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_pull;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mSurfaceView = findV(R.id.surfaceView);

        ivGoods =findV( R.id.ivGoods);
        tvGoodsPrice = findV( R.id.tvGoodsPrice);
        tvGoodsName =findV( R.id.tvGoodsName);
        llGoodsInfo =findV( R.id.llGoodsInfo);

        etDanmu = findV( R.id.etDanmu);
        rcvDanmu = findV( R.id.rcvDanmu);
        divergeView = findV( R.id.divergeView);

        // The extra is null when the screen is opened without startMe, for example from
        // LiveMainActivity. A fixed stream then fills in, so later getApp_name and getStream_name
        // calls have a non-null bean.
        liveInfo = (LiveBean) getIntent().getSerializableExtra(EXTRA_LIVEBEAN);
        if(liveInfo != null){
            GELog.e(TAG,liveInfo.getPull_url());
            GELog.e(TAG,liveInfo.getStream_name());
        }else {
            liveInfo = new LiveBean();
            liveInfo.setPull_url("https://al01.alcdn.hls.xiaoka.tv/live/dX8yCqYYIU4L7MUx.m3u8");
            liveInfo.setApp_name("jyg");
            liveInfo.setStream_name("Gne1YXaYkC");
        }

        danmuAdapter = new DanmuAdapter();
        rcvDanmu.setLayoutManager(new LinearLayoutManager(this));
        rcvDanmu.setAdapter(danmuAdapter);

        // Must run after divergeView has been bound above.
        initDivergeView();

        findV( R.id.btnSend).setOnClickListener(this);
        llGoodsInfo.setOnClickListener(this);
        findV( R.id.ivClose).setOnClickListener(this);
        findV( R.id.ivZan).setOnClickListener(this);
    }

    /**
     * Loads six praise drawables as bitmaps. The cast assumes each resource is a BitmapDrawable,
     * or a ClassCastException is thrown.
     */
    private void initDivergeView(){
        //褒奖图片
        zanImgs.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm1, null)).getBitmap());
        zanImgs.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm2, null)).getBitmap());
        zanImgs.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm3, null)).getBitmap());
        zanImgs.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm4, null)).getBitmap());
        zanImgs.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm5, null)).getBitmap());
        zanImgs.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm6, null)).getBitmap());

        //设置终点坐标
        divergeView.post(new Runnable() {
            @Override
            public void run() {
                //使图片的中心点到中心线
                divergeView.setEndPoint(new PointF(divergeView.getMeasuredWidth()/2, 0));
                //初始化图像数据提供者
                divergeView.setDivergeViewProvider(new Provider());
            }
        });
    }

    /**
     * Turns the key given to startDiverges into a bitmap. onClick passes zanImgIndex, which must
     * stay in 0 to 5 or get throws.
     */
    class Provider implements DivergeView.DivergeViewProvider {
        Provider(){

        }
        @Override
        public Bitmap getBitmap(Object object) {
            // True once onDestroy has released the bitmaps, so late animation frames get null
            // instead of a NullPointerException.
            if(zanImgs == null){
                return null;
            }else {
                int index = (Integer)object;
                return zanImgs.get(index);
            }
        }
    }

    private void savePlayerState() {

    }

    private void start() {

    }

    private void stop() {

    }

    // Named destroyPlayer: the build's android jar has a public Context.destroy(), which a private destroy() cannot override.
    private void destroyPlayer() {

    }

    private void pause(){

    }

    /**
     * Restarts playback by running stop and then start, in that order.
     */
    private void replay() {
        stop();
        start();
    }

    /**
     * The caller has already read the text into content, so clearing the field here does not lose
     * it. The message is sent with type "danmu", empty img and url, and a fresh random_value.
     * Error code 2000 shows the login-first toast; every other error and every failure is ignored.
     */
    private void sendDanmu(String content){
        etDanmu.setText("");

        SeiDataBean seiDataBean = new SeiDataBean();
        seiDataBean.setText(content);
        seiDataBean.setType("danmu");
        seiDataBean.setImg("");
        seiDataBean.setUrl("");
        seiDataBean.setRandom_value(getDanmuRandomValue());
        LiveApi.addTrancodeSei(new DanmuRequest(liveInfo.getApp_name(), liveInfo.getStream_name(), gson.toJson(seiDataBean)), new BaseResultCallback<String>() {
            @Override
            public void onFail(Call call, Throwable t) {

            }

            @Override
            public void onError(int code, String message) {
               if(code==2000){
                   toast(R.string.toast_login_first);
               }
            }

            @Override
            public void onSuccess(String response) {

            }
        });
    }

    private void zan(){
        // Sends one praise, the count "1", for this stream; the response is ignored.
        LiveApi.zan(new LiveZanRequest(liveInfo.getApp_name(), liveInfo.getStream_name(), "1"), new BaseResultCallback<List>() {
            @Override
            public void onFail(Call call, Throwable t) {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onSuccess(List response) {

            }
        });
    }

    /**
     * A new UUID per call, so two danmu with identical text still carry different values.
     */
    private String getDanmuRandomValue() {
        return UUID.randomUUID().toString();
    }

    private void addDanmaku(String danmaku){
        danmuAdapter.addData(danmaku);
        // Scrolls to the item just added; after an add the count is at least 1, so the index is at
        // least 0.
        rcvDanmu.scrollToPosition(danmuAdapter.getItemCount()-1);
    }

    private void showLiveGoods(SeiDataBean seiDataBean){
        // A null bean leaves the goods panel unchanged. Otherwise the panel is shown with the
        // image loaded through Glide, plus the name and price.
        if(seiDataBean != null){
            llGoodsInfo.setVisibility(View.VISIBLE);
            Glide.with(this).load(seiDataBean.getImg()).into(ivGoods);
            tvGoodsName.setText(seiDataBean.getGoods_name());
            tvGoodsPrice.setText(seiDataBean.getShow_price());
        }
    }

    private void follow(){
        // Sends a follow for the streamer id with flag "1"; all outcomes are ignored.
        LiveApi.follow(liveInfo.getZhubo_id(), "1", new BaseResultCallback() {
            @Override
            public void onFail(Call call, Throwable t) {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onSuccess(Object response) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llGoodsInfo:
                if(goodsBean!=null&&!TextUtils.isEmpty(goodsBean.getUrl())){
                    ConstantUtil.goToIntent(this,goodsBean.getUrl());
                }
                break;
            case R.id.btnSend:
                sendDanmu(etDanmu.getText().toString());
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivZan:
                // Wraps the index back to 0 after the last image has been used.
                if(zanImgIndex==zanImgs.size()){
                    zanImgIndex = 0;
                }
                // Each tap plays the current image, then advances. With six images, taps 1 to 6
                // use indexes 0 to 5, and the wrap check resets tap 7 to index 0.
                divergeView.startDiverges(zanImgIndex);
                zanImgIndex++;
                zanClickedCount++;
                // First tap: count 1, so the request is sent. Second and later taps only animate.
                if(zanClickedCount<=1){
                    zan();
                }
                break;
        }
    }

    /**
     * Used by LiveListActivity; the bean travels as a Serializable extra under EXTRA_LIVEBEAN.
     */
    public static void startMe(Context context,LiveBean liveInfo){
        Intent intent = new Intent(context,LivePullActivity.class);
        intent.putExtra(EXTRA_LIVEBEAN,liveInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the player first, then drops the bitmaps, then calls super.
        stop();
        destroyPlayer();
        if(zanImgs != null){
            zanImgs.clear();
            zanImgs = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super.onStop(), each time the screen stops being visible.
        savePlayerState();
    }
}
