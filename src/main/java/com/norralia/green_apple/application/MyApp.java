/*
 * Application subclass that sets up the app's SDKs at startup and holds state shared across the
 * process. onCreate sets up, in order: the AOP helper, the web kernel, the preferences, the
 * activity registry, the main-thread handles, the location client and crash handling. Starting the
 * location client leads to MyLocationListener, which stores the coordinates and city and then asks
 * the server for the region tree. That reply, or the bundled address.json when the server result
 * is not "success", is parsed on a worker thread into province and city lists, and a local
 * ACTION_ADDRESS_SUCCESS broadcast tells listeners the lists are filled. Token and user info
 * persist in the CONFIG preferences; getInstance and getContext return null until onCreate has
 * run.
 */
package com.norralia.green_apple.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.norralia.green_apple.activity.SplashActivity;
import com.norralia.green_apple.models.RegionModel;
import com.norralia.green_apple.models.RegisterModel;
import com.norralia.green_apple.netrequest.okhttputils.Api;
import com.norralia.green_apple.netrequest.okhttputils.WrapHttpCallback;
import com.norralia.green_apple.utils.JsonFileReader;
import com.norralia.green_apple.utils.LogUtils;
import com.norralia.green_apple.utils.SharePreferenceUtil;
import com.norralia.green_apple.utils.ToastUtils;
import com.xuexiang.xaop.XAOP;
import com.xuexiang.xaop.checker.IThrowableHandler;
import com.xuexiang.xaop.logger.XLogger;
import com.xuexiang.xaop.util.PermissionUtils;
import com.xuexiang.xaop.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application {
    //本地保存的key
    private static final String BASE_NAME = "CONFIG";
    /**
     * Set in onCreate, so getInstance returns null for any caller that runs before the application
     * is created.
     */
    private static MyApp instance;
    private String token = null;
    private static Context mContext;

    private static long mMainThreadId;//主线程 ID
    /**
     * Created in onCreate on the main thread, so it posts to the main looper; onExit relies on it
     * for the delayed exit.
     */
    private static Handler mHandler;
    private static Thread mMainThread;//主线程(UI线程)
    private static Looper mMainLooper;//主线程循环队列
    public LocationClient mLocationClient = null;
    /**
     * Built by the field initializer before onCreate runs, so the listener already exists when
     * initLocation registers it.
     */
    private MyLocationListener myListener = new MyLocationListener();
    //全局变量
    public static double latitude;
    public static double longitude;
    public static String currentCityId = "-1";
    public static String currentCity = "请选择";
    public static String supplier_id = "-1";
    /**
     * parseJson sets this to the region_id of a city whose name the located city contains; each
     * match overwrites it, so the last match in the tree wins.
     */
    public static String currentLocationCityId = "-1";
    public static String currentLocationCity = "请选择";
    /**
     * The throwable handler set in initXAOP returns 100 for this flag and null for any other.
     */
    public static final String TRY_CATCH_KEY = "getNumber";
    /**
     * Set to true by getAddressList right after parseJson returns, even when parseJson caught an
     * exception partway through.
     */
    private boolean isAddressSuccess = false;

    static {
        // Runs once when the class loads, before any refresh layout is built, so layouts that set
        // no header or footer of their own get the classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();

        ZXingLibrary.initDisplayOpinion(this);
        instance = this;
        initXAOP();

        initTBS();

        // sp must be assigned before any getData or saveData call; the location callback chain
        // reads the token from it.
        sp = getSharedPreferences(BASE_NAME, MODE_PRIVATE);
        // The registry must exist before any activity registers itself through addActivity.
        map = new HashMap<>();
        sp = getSharedPreferences("CONFIG", MODE_PRIVATE);
        mContext = getApplicationContext();
        // onCreate runs on the main thread, so these captures give getMainThread, getMainThreadId
        // and getMainHandler the UI thread's values.
        mMainThread = Thread.currentThread();
        mMainThreadId = android.os.Process.myTid();
        mHandler = new Handler();
        // Runs after sp and mContext are set, because the callback chain reads the token from sp
        // and loads the fallback file through getContext.
        initLocation();
        initDebugLib();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here loads the secondary dex files before onCreate and before any
        // class from them is used.
        MultiDex.install(this);
    }

    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // 5 * 60 * 1000 = 300000 ms, a five-minute Wi-Fi cache timeout.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        // Starts locating as soon as the options are applied; results arrive in
        // MyLocationListener.onReceiveLocation.
        location();
    }

    private void initDebugLib() {
        CustomActivityOnCrash.install(this);
        // After a crash, the crash handler shows SplashActivity instead of its default error
        // screen.
        CustomActivityOnCrash.setErrorActivityClass(SplashActivity.class);
        // Registers the crash-report SDK with the app id; the false flag turns its debug mode off.
        CrashReport.initCrashReport(getApplicationContext(), "c07c5b19ae", false);
    }

    /**
     * 定位
     */
    public void location() {

        // May be called again later to request a new fix, since the scan span of 0 yields one fix
        // per start.
        mLocationClient.start();
    }

    /**
     * 百度定位回调
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // City can be null when no address was resolved; the check below then skips the region
            // request.
            String addr = location.getAddrStr();
            String country = location.getCountry();
            String province = location.getProvince();
            String city = location.getCity();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            String district = location.getDistrict();
            String street = location.getStreet();
            Logger.d("定位成功===" + "》" + addr + "==" + country + "==" + province + "==" + city + "==" + district + "==" + street + "==" + latitude + "==" + longitude + "==");
            // Stored even when null; parseJson guards its name match with TextUtils.isEmpty for
            // that case.
            currentLocationCity = city;
            if (currentLocationCity != null && !currentLocationCity.contains("定位中")) {
                // Each accepted fix triggers a new region request and a new parse into the same
                // lists.
                MyApp.getInstance().getAddressListFromServer();
            }
        }
    }

    public void getAddressListFromServer() {
        // The token comes from preferences and is an empty string when nobody is logged in.
        Api.region(MyApp.getInstance().getToken(), new WrapHttpCallback() {
            @Override
            protected void _onSuccess(Object response) {

            }

            @Override
            public void onSuccess(final String json) {

                // Parsing moves off the callback thread, so getAddressList and its broadcast run
                // on this worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            LogUtils.json(json + "");
                            JSONObject jsonObject = new JSONObject(json);
                            String result = jsonObject.optString("result");
                            // optString returns "" when the key is missing, so a reply without
                            // result also takes the bundled-file branch.
                            if (!result.equals("success")) {
                                getAddressList(JsonFileReader.getJson(MyApp.getContext(), "address.json"));
                            } else {
                                getAddressList(json);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();


            }
        });
    }

    //全局
    private RegisterModel mUserInfoBean;

    public String getToken() {
        // The default "" is a String, so getData reads with getString and the cast holds.
        return (String) getData("token", "");
    }

    public boolean isLogin() {

        // Empty or missing tokens count as logged out, which is the state loginOut writes.
        return (!TextUtils.isEmpty(getToken()));
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * registerModel must be non-null, since its token is read at once; the model is kept in memory
     * and also persisted.
     */
    public void login(RegisterModel registerModel) {
        mUserInfoBean = registerModel;
        saveData("token", registerModel.getToken());
        saveObject("userinfo", registerModel);
    }

    public void loginOut() {
        mUserInfoBean = null;
        saveData("token", "");
        saveObject("userinfo", null);
    }

    /**
     * After a restart the in-memory field is null, so the persisted copy is read; null when
     * nothing was ever stored.
     */
    public RegisterModel getUserInfoBean() {
        if (mUserInfoBean != null) {
            return mUserInfoBean;
        }
        return (RegisterModel) getObject("userinfo");
    }

    //*********************
    //SP相关
    protected SharedPreferences sp;

    /**
     * Only String, Integer, Float, Long and Boolean are written; null or any other type is dropped
     * without error. commit() writes synchronously on the calling thread.
     */
    public void saveData(String key, Object object) { //保存各种类型的数据
        if (object instanceof String) {
            sp.edit().putString(key, (String) object).commit();
        } else if (object instanceof Integer) {
            sp.edit().putInt(key, (Integer) object).commit();
        } else if (object instanceof Float) {
            sp.edit().putFloat(key, (Float) object).commit();
        } else if (object instanceof Long) {
            sp.edit().putLong(key, (Long) object).commit();
        } else if (object instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) object).commit();
        }
    }

    /**
     * The default's type chooses the getter, for example getData("n", 5) reads getInt with default
     * 5 and returns an Integer; any other type returns the default unchanged.
     */
    public Object getData(String key, Object object) {
        if (object instanceof String) {
            object = sp.getString(key, String.valueOf(object));
        } else if (object instanceof Integer) {
            // The default goes through its string form and back: 5 becomes "5", then 5 again.
            object = sp.getInt(key, Integer.parseInt(String.valueOf(object)));
        } else if (object instanceof Float) {
            object = sp.getFloat(key, Float.parseFloat(String.valueOf(object)));
        } else if (object instanceof Long) {
            object = sp.getLong(key, Long.parseLong(String.valueOf(object)));
        } else if (object instanceof Boolean) {
            object = sp.getBoolean(key, (Boolean) object);
        }
        return object;
    }

    public void saveObject(String key, Object object) {
        // Persisting is delegated to SharePreferenceUtil; loginOut passes null here to clear the
        // user info.
        SharePreferenceUtil.setObject(this, key, object);
    }

    public Object getObject(String key) {
        // Passes null as the fallback value for a missing key.
        return SharePreferenceUtil.getObject(this, key, null);
    }

    //**************************************
    //Activity相关

    protected HashMap<Class, Activity> map;

    /**
     * Keyed by class, so a second instance of the same activity class replaces the first in the
     * registry.
     */
    public void addActivity(Activity ac) {
        if (ac != null)
            map.put(ac.getClass(), ac);
    }

    /**
     * Removes by class, so any instance of a class drops whichever instance is stored for it.
     */
    public void removeActivity(Activity ac) {
        if (ac != null)
            map.remove(ac.getClass());
    }

    /**
     * Matches by simple name and stops at the first hit; finish() leaves the map alone, so entries
     * leave only through removeActivity.
     */
    public void finishActivity(Class cls) {
        if (cls != null) {
            for (Class c : map.keySet()) {
                if (c.getSimpleName().equals(cls.getSimpleName())) {
                    map.get(c).finish();
                    break;
                }
            }
        }
    }

    /**
     * Matches by simple name too, so only activities whose simple name differs from cls are
     * finished.
     */
    public void finishOtherActivity(Class cls) {
        if (cls != null) {
            for (Class c : map.keySet()) {
                if (!c.getSimpleName().equals(cls.getSimpleName())) {
                    map.get(c).finish();
                }
            }
        }
    }

    /**
     * Returns null when cls is null or no registered class has the same simple name.
     */
    public Activity findActivity(Class cls) {
        Activity activity = null;
        if (cls != null) {
            for (Class c : map.keySet()) {
                if (c.getSimpleName().equals(cls.getSimpleName())) {
                    activity = map.get(c);
                    break;
                }
            }
        }
        return activity;
    }

    public void clearActivities() {
        // The keys are copied first, so finishing does not iterate the live key set.
        List<Class> list = new ArrayList<>();
        for (Class c : map.keySet()) {
            list.add(c);
        }
        for (Class c : list) {
            map.get(c).finish();
        }
        list.clear();
    }

    public static Context getContext() {
        // The application context captured in onCreate; null before that.
        return mContext;
    }

    public static void setContext(Context mContext) {
        MyApp.mContext = mContext;
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static void setMainThread(Thread mMainThread) {
        MyApp.mMainThread = mMainThread;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

    public static void setMainThreadId(long mMainThreadId) {
        MyApp.mMainThreadId = mMainThreadId;
    }

    public static Looper getMainThreadLooper() {
        return mMainLooper;
    }

    public static void setMainThreadLooper(Looper mMainLooper) {
        MyApp.mMainLooper = mMainLooper;
    }

    public static Handler getMainHandler() {
        return mHandler;
    }

    public static void setMainHandler(Handler mHandler) {
        MyApp.mHandler = mHandler;
    }

    public void onExit() {
        try {
            Intent mIntent = new Intent();
            // The action is the package name with "sys_exit" appended and no separator, so for a
            // package "a.b" receivers must register "a.bsys_exit".
            mIntent.setAction(getApplicationContext().getPackageName() + "sys_exit");
            sendBroadcast(mIntent);
            // The 500 ms delay lets broadcast receivers run before System.exit(0) ends the
            // process.
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 500);
        } catch (Exception e) {
            // A failure while sending is only printed, so the exit may not happen.
            e.printStackTrace();
        }
    }

    /**
     * 启动初始化工具类
     */
    private void initXAOP() {
        //初始化工具类
        XAOP.init(this);
        // Debug logging is off, and only messages at INFO level or above are kept.
        XAOP.debug(false);//日志开关
        XAOP.setPriority(Log.INFO);
        LogUtils.init(false);
        //设置权限申请拒绝监听器
        XAOP.setOnPermissionDeniedListener(new PermissionUtils.OnPermissionDeniedListener() {
            @Override
            public void onDenied(List<String> permissionsDenied) {
                // Shows the denied permissions joined into one string.
                ToastUtils.toast(getApplicationContext(), "权限申请被拒绝:" + Utils.listToString(permissionsDenied));
            }
        });
        //设置异常处理器
        XAOP.setIThrowableHandler(new IThrowableHandler() {
            @Override
            public Object handleThrowable(String key, Throwable throwable) {
                // XAOP passes the flag of the guarded call that threw; for TRY_CATCH_KEY the
                // handler yields 100, for any other flag null.
                XLogger.d("捕获到异常，异常的flag:" + key);
                if (key.equals(TRY_CATCH_KEY)) {
                    return 100;
                }
                return null;
            }
        });
    }


    protected static Class<?> clazz;

    /**
     * Index i of provinceBeanList, cityList and districtList refers to the same province.
     */
    ArrayList<RegionModel> provinceBeanList = new ArrayList<>();
    ArrayList<List<RegionModel>> cityList = new ArrayList<>();
    /**
     * Reassigned for each province in parseJson, so each province gets its own list object.
     */
    ArrayList<RegionModel> cities;
    ArrayList<List<List<RegionModel>>> districtList = new ArrayList<>();
    ArrayList<RegionModel> district;
    ArrayList<List<RegionModel>> districts;

    public ArrayList<RegionModel> getProvinceBeanList() {
        return provinceBeanList;
    }

    public ArrayList<List<RegionModel>> getCityList() {
        return cityList;
    }

    public ArrayList<List<List<RegionModel>>> getDistrictList() {
        return districtList;
    }

    public boolean isAddressSuccess() {
        return isAddressSuccess;
    }

    private void initAddressList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                String json = JsonFileReader.getJson(MyApp.getContext(), "address.json");
                parseJson(json);
                isAddressSuccess = true;
                LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(new Intent("ACTION_ADDRESS_SUCCESS"));
                Log.e("Jun", "===========SUCCESS=============");
                Log.e("Jun", "用时===>" + (System.currentTimeMillis() - start) / 1000 + "s");
            }
        }).start();
    }

    /**
     * Parses, sets the flag, then broadcasts; the broadcast is sent even when parseJson caught an
     * exception, because parseJson swallows it.
     */
    private void getAddressList(String json) {
        parseJson(json);
        isAddressSuccess = true;
        LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(new Intent("ACTION_ADDRESS_SUCCESS"));
        Log.e("Jun", "===========SUCCESS=============");
    }


    /**
     * Expects {"info":[{"child":[province, …]}]}; each province has region_name, parent_id,
     * region_id and a child array of cities. Only the first info entry is read.
     */
    public void parseJson(String json) {
        try {

            org.json.JSONObject jsonObject = new org.json.JSONObject(json);

            String jsonData = jsonObject.optString("info");
            JSONArray chinaArray = new JSONArray(jsonData);
            // An empty info array throws here, so nothing is added.
            JSONObject object = chinaArray.getJSONObject(0);
            String jsonDataBase = object.optString("child");
            JSONArray jsonArray = new JSONArray(jsonDataBase);
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject dataObject = jsonArray.optJSONObject(i);
                String province = dataObject.getString("region_name");
                String region_code = dataObject.getString("parent_id");
                String provinceId = dataObject.getString("region_id");
                // Lists are appended and never cleared, so a second parse adds a second copy of
                // every province.
                provinceBeanList.add(new RegionModel(province, region_code, provinceId));
                // optJSONArray gives null for a province with no child array; the loop then adds
                // an empty city list, which keeps the indexes aligned.
                JSONArray cityArray = dataObject.optJSONArray("child");
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                for (int d = 0; cityArray != null && d < cityArray.length(); d++) {
                    JSONObject cityObject = cityArray.optJSONObject(d);
                    String city = cityObject.getString("region_name");
                    String cityCode = cityObject.getString("parent_id");
                    String cityId = cityObject.getString("region_id");
                    // Substring match: a located city "AbcCity" matches a tree city named "Abc".
                    if (!TextUtils.isEmpty(currentLocationCity) && currentLocationCity.contains(city)) {
                        currentLocationCityId = cityId;
                        // Persists the matched city name and id for later launches.
                        saveData("current_city", currentLocationCity);
                        saveData("current_city_id", currentLocationCityId);
                    }
                    cities.add(new RegionModel(city, cityCode, cityId));
                }
                // Appended once per province, alongside cityList, so all three lists keep the same
                // length.
                districtList.add(districts);
                cityList.add(cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTBS() {
        //非wifi情况下，主动下载x5内核
        QbSdk.setDownloadWithoutWifi(true);
        // Logs whether the X5 core was loaded once view initialisation finishes; the core-finished
        // hook does nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {


            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Logger.e("onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
