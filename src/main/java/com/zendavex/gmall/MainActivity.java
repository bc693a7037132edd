/*
 * Hosts the app's four tab pages (home, category, cart and personal info) below a splash fragment,
 * and reacts to EventBus events. onCreate shows the splash, wires the tab bar, handles any deep
 * link and adds the home fragment. It then registers with the bus and starts the version check,
 * device-token binding and global config fetch. A successful version event can open an update
 * dialog. The dialog leads to a storage permission request and then the update service, and a
 * location request follows. Scan results and deep links open TestActivity with a URL on the shop
 * host.
 */
package com.zendavex.gmall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.BaseActivity;
import com.zendavex.gmall.base_module.event.CartQtyChangeEvent;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.cart_module.event.SwitchToMainPageEvent;
import com.zendavex.gmall.cart_module.fragment.CartFragment;
import com.zendavex.gmall.home_module.HomeFragment;
import com.zendavex.gmall.home_module.activity.HomeStoreListActivity;
import com.zendavex.gmall.home_module.model.GmallInterfaceInfoBean;
import com.zendavex.gmall.home_module.model.StoreCity;
import com.zendavex.gmall.module.JYGApplication;
import com.zendavex.gmall.module.SplashFragment;
import com.zendavex.gmall.module.bean.UpdateInfo;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.notification.bean.BaseMessgeResponse;
import com.zendavex.gmall.module.notification.bean.GlobalConfig;
import com.zendavex.gmall.module.notification.net.MessageApi;
import com.zendavex.gmall.module.personal.fragment.PersonalInfoFragment;
import com.zendavex.gmall.module.service.AppUpdateService;
import com.zendavex.gmall.module.service.DownLoadService;
import com.zendavex.gmall.module.sort.activity.SortFragment;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.module.util.JXPermissionUtil;
import com.zendavex.gmall.module.util.MaterialDialogUtil;
import com.zendavex.gmall.module.util.PermissionsUtils;
import com.zendavex.gmall.module.view.tabbar.TabBarLayout;
import com.joker.a.c_2;
import com.joker.a.e;
import com.joker.api.b_2;
import com.quavenia.ui.view.JXInitActivity;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.stat.StatService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements JXPermissionUtil.OnPermissionCallback,
        TabBarLayout.OnCheckedChangedListener {
    private String TAG=MainActivity.class.getSimpleName();
    /**
     * Request code for the storage permission asked for before downloading an update. It is the
     * value the permission annotations below and the proxy match on.
     */
    private final static int PERMCODE_FILE = 1;
    /**
     * Request code used only by startLocation.
     */
    private final static int PERMCODE_LOCATION = 2;
    /**
     * 退出程序时间计算
     */
    private long exitTime = 0;
    /**
     * Receives the goods_id query parameter of the most recent goods deep link.
     */
    private String goods_id = "";
    private RelativeLayout rlRoot;
    /**
     * Path under external storage, passed to the update service as the file-name extra.
     */
    private static final String destFileDir = Environment.getExternalStorageDirectory() + File.separator
            + "M_DEFAULT_DIR";

    /**
     * The fragment now visible in the container. showFragmentClass hides it before showing the
     * next one, so only one tab page is visible at a time.
     */
    private Fragment prevFragment = null;

    /**
     * tab栏
     */
    private TabBarLayout tabLayout;
    /**
     * Kept in the fixed order index, category, cart, user, which matches positions 0 to 3 in
     * showFragmentClass.
     */
    private List<GmallInterfaceInfoBean.TabBarItem> tabs;

    /**
     * Each tab fragment is created on the first visit to its tab and then reused. Null means it
     * has not been added to the container yet.
     */
    private Fragment cartFragment = null;
    private HomeFragment homeFragment = null;
    private SortFragment sortFragment = null;
    private PersonalInfoFragment myInfoFragment = null;


    /**
     * The latest update info from the version event, read again by onPermissonsGranted once
     * storage access is granted.
     */
    private UpdateInfo mUpdateInfo;
    private TencentLocationManager locationManager;

    private void checkVersion() {
        DownLoadService.getInstance().checkTheVersionNumberInSever();
    }

    /**
     * Turns a scanned or typed code into a page URL, opens it in TestActivity, then finishes this
     * activity. Values that start with http are used as they are. Anything else, including null,
     * is appended to the shop's barcode page as the barcode parameter, so 6901234 becomes
     * ...index?barcode=6901234 and null gives an empty parameter.
     */
    private void getBarcode(String barcode) {
        Intent intent = new Intent();
        if (barcode == null || !barcode.startsWith("http")) {
            if (barcode != null) {
                barcode = "http://go.shop.example/gemart/index?barcode=" + barcode;
            } else {
                barcode = "http://go.shop.example/gemart/index?barcode=";
            }
        }
        intent.putExtra("url", barcode);
        intent.setClass(this, TestActivity.class);
        startActivityForResult(intent, 0);
        finish();
    }

    JXPermissionUtil mJXPermissionUtil;

    /**
     * Fetches the message configuration with the fixed argument "5.95" and, when data is present,
     * saves it through SPUtil under msg_config. A failure does nothing, so any config saved before
     * stays in place.
     */
    private void getGlobalConfig() {
        MessageApi.getGlobalConfig("5.95", new
                BaseJYGCallback<BaseMessgeResponse<GlobalConfig>>() {
            @Override
            public void onSuccess(Response<BaseMessgeResponse<GlobalConfig>> response) {
                GlobalConfig mGlobalConfig = response.body().getData();
                if (mGlobalConfig != null) {
                    SPUtil.saveObject(JYGApplication.mInstance,"msg_config",mGlobalConfig);

                }
            }

            @Override
            public void onFail(Call call, Throwable t) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored: the splash and the tabs are added anew below.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        showSplashFragment();
        // Created before anything else can reach onRequestPermissionsResult or onDestroy, both of
        // which call it.
        mJXPermissionUtil = new JXPermissionUtil();
        rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
        tabLayout = (TabBarLayout) findViewById(R.id.tabLayout);
        tabLayout.setOnCheckedChangedListener(this);
        // Runs before the home fragment is added. Any TestActivity it starts opens above this
        // activity, which stays alive underneath.
        handleLinkIntent();
        setDefaultFragment();
        // 获取app更新信息
        EventBus.getDefault().register(this);

        // The bus registration above comes first, so a version event posted after the check can
        // reach this subscriber.
        checkVersion();
        DownLoadService.getInstance().bindDeviceToken();
        getGlobalConfig();
    }

    /**
     * Routes a deep link by its host. A goods_id host opens the goods detail page with the whole
     * query appended. A url host appends the query to the shop root. Other hosts, or an intent
     * without data, do nothing. For example, host goods_id with query goods_id=42 opens
     * detail?goods_id=42 and stores 42 in goods_id.
     */
    private void handleLinkIntent() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String host = uri.getHost();
            if (host.equals("goods_id")) {
                String query = uri.getQuery();
                goods_id = uri.getQueryParameter("goods_id");
                Intent intent = new Intent();
                intent.putExtra("url", "http://go.shop.example/goods/detail?" + query);
                intent.setClass(this, TestActivity.class);
                startActivity(intent);
            } else if (host.equals("url")) {
                String query = uri.getQuery();
                Intent intent = new Intent();
                intent.putExtra("url", "http://go.shop.example/" + query);
                intent.setClass(this, TestActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 显示闪屏页
     */
    private void showSplashFragment() {
        // replace swaps out anything already in the splash container rather than stacking a second
        // splash.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.splashGuideContainer, new SplashFragment())
                .commit();
    }


    /**
     * Starts AppUpdateService with the download URL and target path only when write access to
     * storage is held. Otherwise it requests that access under PERMCODE_FILE. On a grant,
     * onPermissonsGranted calls this method again with mUpdateInfo.
     */
    private void startUpdateService(UpdateInfo updateInfo) {
        if (PermissionsUtils.hasPermissions(
                this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            Intent intent = new Intent(this, AppUpdateService.class);
            intent.setAction("com.service.action.update");
            intent.putExtra("com.service.extra.url", updateInfo.getDownload_url());
            intent.putExtra("com.service.extra.file.name", destFileDir);
            startService(intent);
        } else {
            b_2.a(this).a(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                    .a(new int[]{PERMCODE_FILE}).n();
        }
    }

    @e(a = PERMCODE_FILE)
    public void rationale(int requestCode) {
        // Shows a toast only for the file request code. Other codes do nothing.
        if (PERMCODE_FILE == requestCode) {
            Toast.makeText(this,
                    "\u66f4\u65b0app\u9700\u8981\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u6388\u6743",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * JXPermissionUtil reports a grant through this method, which opens JXInitActivity via
     * startKefuActivity.
     */
    @Override
    public void onGranted() {
        startKefuActivity();
    }

    @Override
    public void onDenied() {
        // Only a toast is shown; nothing is retried.
        Toast.makeText(getApplicationContext(),
                "\u65e0\u6cd5\u83b7\u53d6\u6743\u9650\uff0c\u8bf7\u5141\u8bb8\u6743\u9650\u540e\u91cd\u8bd5",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the dialog text by splitting the update info on semicolons into lines, so "Fix;New
     * UI" becomes "Fix\nNew UI\n". Empty info keeps the default string resource. The dialog
     * appears only when ConstantUtil reports that the installed version is not the latest.
     */
    public void onEventMainThread(BusEvent.GetAppVersionSuccessEvent appVersionSuccessEvent) {
        mUpdateInfo = appVersionSuccessEvent.mUpdateInfo;
        String info = getResources().getString(R.string.update_dialog_content_txt);
        if (!TextUtils.isEmpty(mUpdateInfo.getInfo())) {
            String[] infoLine = mUpdateInfo.getInfo().split(";");
            StringBuilder sb = new StringBuilder();
            for (String line : infoLine) {
                sb.append(line);
                sb.append("\n");
            }
            info = sb.toString();
        }

        if (!ConstantUtil.isLatestAppVersion(this, mUpdateInfo.getVersion())) {
            MaterialDialogUtil.showAlertDialog(
                    MainActivity.this,
                    getResources().getString(R.string.update_dialog_title_txt),
                    info,
                    getResources().getString(R.string.update_dialog_positive_txt),
                    getResources().getString(R.string.update_dialog_nagetive_txt),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            dialog.dismiss();
                            // The positive button starts the update, which may first ask for
                            // storage access. The negative button only closes the dialog.
                            startUpdateService(mUpdateInfo);
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
        }
        // Runs whether or not the dialog was shown, so location is requested after every
        // successful version check.
        startLocation();
    }

    /**
     * Nothing follows a failed check, so no location request is made on this path.
     */
    public void onEventMainThread(BusEvent.GetAppVersionFailedEvent emptyEvent) {

    }

    public void startLocation() {
        // Requests fine location under PERMCODE_LOCATION only when it is not already held.
        if (!PermissionsUtils.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            b_2.a(this)
                    .a(new String[]{"android.permission.ACCESS_FINE_LOCATION"})
                    .a(new int[]{PERMCODE_LOCATION}).n();
        }
    }


    /**
     * Maps positions 0 to 3 to the home, category, cart and personal fragments and logs the tab
     * click. In one transaction it adds the fragment on first use, hides the previous page and
     * shows the target. Choosing the visible tab again hides and shows the same fragment, so it
     * stays visible. Any other position commits an empty transaction.
     */
    private void showFragmentClass(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                AppTrackManager.getInstance().getAppTrack().homeTabClick();
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();

                    transaction.add(R.id.container, homeFragment);
                }
                if (prevFragment != null) {
                    transaction.hide(prevFragment);
                }
                transaction.show(homeFragment);
                prevFragment = homeFragment;
                break;
            case 1:
                AppTrackManager.getInstance().getAppTrack().categoryTabClick();
                if (sortFragment == null) {
                    sortFragment = new SortFragment();
                    transaction.add(R.id.container, sortFragment);
                }
                if (prevFragment != null) {
                    transaction.hide(prevFragment);
                }
                transaction.show(sortFragment);
                prevFragment = sortFragment;
                break;
            case 2:
                AppTrackManager.getInstance().getAppTrack().cartTabClick();
                if (cartFragment == null) {
                    cartFragment = new CartFragment();
                    transaction.add(R.id.container, cartFragment);
                }
                if (prevFragment != null) {
                    transaction.hide(prevFragment);
                }
                transaction.show(cartFragment);
                prevFragment = cartFragment;
                break;
            case 3:
                AppTrackManager.getInstance().getAppTrack().myinfoTabClick();
                if (myInfoFragment == null) {
                    myInfoFragment = new PersonalInfoFragment();
                    transaction.add(R.id.container, myInfoFragment);
                }
                if (prevFragment != null) {
                    transaction.hide(prevFragment);
                }
                transaction.show(myInfoFragment);
                prevFragment = myInfoFragment;
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /***************************** 二维码扫描返回处理方法 *********************************
     * @param requestCode
     * @param resultCode
     * @param intent
     ***/
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A store-list result carries a serialized Company, which is handed to the home fragment.
        // Every other request code is checked as a ZXing scan result and then for the
        // barcode-input result code, and both paths end in getBarcode.
        if (requestCode == HomeStoreListActivity.REQUEST_CODE_COMPANY) {
            if (intent != null) {
                StoreCity.Company company = (StoreCity.Company) intent.getSerializableExtra("company");
                homeFragment.setBack(company.getCompany_name(), company.getCompany_no());
            }
        } else {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null && result.getContents() != null) {
                String barcode = result.getContents();
                getBarcode(barcode);
            }
            // RESULT_INPUT_BARCODE means the barcode was typed rather than scanned, and it arrives
            // in the returned extras under "barcode".
            if (resultCode == WebViewResultCode.RESULT_INPUT_BARCODE) {
                Bundle bundle = intent.getExtras();
                String barcode = bundle.getString("barcode");
                getBarcode(barcode);
            }
        }
    }

    public void onEventMainThread(CartQtyChangeEvent event) {
        showGoodsNum();
    }

    /**
     * Shows the cart count stored under cartNum on the tab bar, or "0" when nothing is stored.
     */
    private void showGoodsNum() {
        String cartNum = SPUtil.getStringContentPreferences(MainActivity.this, "cartNum");

        if (TextUtils.isEmpty(cartNum)) {
            tabLayout.setGoodsCount("0");
        } else {
            tabLayout.setGoodsCount(cartNum);
        }
    }

    /**
     * Sets the highlighted tab and the shown fragment together, so the two stay in step.
     */
    public void onEventMainThread(SwitchToMainPageEvent event) {
        tabLayout.setChecked(event.pageIndex);
        showFragmentClass(event.pageIndex);
    }

    /**
     * A null tab bar passes null to setTabBarItems. In both cases the cart badge is refreshed
     * afterwards.
     */
    private void inflateTabBar(GmallInterfaceInfoBean.TabBarBean tabBar){
        if(tabBar!=null){
            Log.e(TAG, "inflateTabBar" );
            tabs=new ArrayList<>();
            tabs.add(tabBar.getIndex());
            tabs.add(tabBar.getCategory());
            tabs.add(tabBar.getCart());
            tabs.add(tabBar.getUser());
            tabLayout.setTabBarItems(tabs);
        }else{
            tabLayout.setTabBarItems(null);
        }
        showGoodsNum();
    }

    /**
     * Stores the server-provided URLs and search strings under fixed preference keys, then
     * rebuilds the tab bar from tabbar2. A null bean only clears the tab items and leaves the
     * stored values as they were.
     */
    public void onEventMainThread(GmallInterfaceInfoBean bean) {
        Log.e(TAG, "onEventMainThread(GmallInterfaceInfoBean bean) " );
        if (bean!=null) {
            SPUtil.setStringContentPreferences(this, "tjr_mobile_api", bean.getTjr_mobile());
            SPUtil.setStringContentPreferences(this, "IMAGE_URL", bean.getImg_server());
            SPUtil.setStringContentPreferences(this, "GoodsDetailUrl", bean.getDetail());
            SPUtil.setStringContentPreferences(this, "SEARCH_HOT_TXT", bean.getSerach_hot());
            SPUtil.setStringContentPreferences(this, "HotSearchKeyWord", bean.getHotsearch());
            SPUtil.setStringContentPreferences(this, "SearchKeyWord", bean.getHoturl());
            SPUtil.setStringContentPreferences(this, "SettingUrl", bean.getSetting());
            inflateTabBar(bean.getTabbar2());
        }else {
            tabLayout.setTabBarItems(null);
        }

    }

    public void onCheckedChanged(TabBarLayout.ItemHolder itemHolder, int itemIndex) {
        showFragmentClass(itemIndex);
    }

    /**
     * Adds home as the first visible page and records it in prevFragment, so the first tab switch
     * hides it. Because homeFragment is now set, choosing position 0 later shows it without adding
     * it again.
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        homeFragment = new HomeFragment();

        transaction.add(R.id.container, homeFragment);
        prevFragment = homeFragment;
        transaction.addToBackStack(null);
        transaction.commit();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Selects the tab named by the pageIndex extra, defaulting to 0 (home).
            int pageIndex = intent.getIntExtra("pageIndex", 0);
            tabLayout.setChecked(pageIndex);
            showFragmentClass(pageIndex);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 实现按两次退出应用程序功能
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms of the toast finishes the activity and exits the
            // process. For example, presses at 10000 ms and 11500 ms exit, while presses at 10000
            // ms and 12500 ms show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the back key means the default back handling never runs, including popping
            // the entry added in setDefaultFragment.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration and the permission util callback set up in onCreate, then
        // ends the YgTrack session.
        EventBus.getDefault().unregister(this);
        mJXPermissionUtil.unRigisterCallback();
        YgTrackManager.getInstance().getAppTrack().end();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking and StatService are resumed here and paused in onPause, so each visible
        // period is recorded as a pair.
        AppTrackManager.getInstance().getAppTrack().trackPageResume(MainActivity.this);
        StatService.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppTrackManager.getInstance().getAppTrack().trackPagePause(MainActivity.this);
        StatService.onPause(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The result is passed to three receivers in turn: b_2.a, the superclass and
        // mJXPermissionUtil.
        b_2.a(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mJXPermissionUtil.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }


    /**
     * Called with the file code, which the proxy passes as 1. It retries the update using the info
     * saved from the version event.
     */
    @c_2(a = PERMCODE_FILE)
    public void onPermissonsGranted(int permcode) {
        if (permcode == PERMCODE_FILE) {
            startUpdateService(mUpdateInfo);
        }
    }

    @com.joker.a.b_2(a = PERMCODE_FILE)
    public void onPermissonsDeneid(int permcode) {
        // On denial of the file request only a toast is shown, and the update is not started.
        if (permcode == PERMCODE_FILE) {
            Toast.makeText(this,
                    "\u66f4\u65b0app\u9700\u8981\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u6388\u6743",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动客服app
     */
    public void startKefuActivity() {
        startActivity(new Intent(this, JXInitActivity.class));
    }

}
