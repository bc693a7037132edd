package com.zendavex.gmall;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 本地持久化数据管理器，采取KeyValue的键值对进行存储
 * 
 * 结构：name,type,value 
 *
 * @param <T>
 */
public class PreferenceManager<T> {
	
	// 保持静态实例，该类仅能进行一次初始化，采取单例模式
	private static PreferenceManager mInstance = null;
	
	// 持有Context对象
	private Context mContext = null;
	
	// SharePreference的文件名
	private String mPreferenceName = null;
	
	
	/**
	 * 设置SharePreference的文件名
	 * 
	 * @param preferenceName
	 *            文件名
	 * */
	private void setPreferenceName(String preferenceName) {
		mPreferenceName = preferenceName;
	}
	
	
	/**
	 * 构造
	 * 
	 * @param context
	 *            当前的上下文
	 * */
	private PreferenceManager(Context context) { this.mContext = context; }

	
	/**
	 * 获取当前的实例
	 * 
	 * @param context
	 *            当前的上下文
	 * */
	public static PreferenceManager getInstance(Context context,String preferenceName) {
		// The instance is created only on the first call, and the Context from that call is kept
		// for every later call, whatever context is passed then.
		// A call with another file name gets its own instance, so earlier holders keep their file.
		if (mInstance == null || !TextUtils.equals(mInstance.mPreferenceName, preferenceName)) {
			mInstance = new PreferenceManager(mInstance == null ? context : mInstance.mContext);
			mInstance.setPreferenceName(preferenceName);
		}
		return mInstance;
	}
	
	
	/**
	 * 设置String数据
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * */
	public void put(String key, String value) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		// commit writes to disk synchronously before returning; its boolean result is ignored.
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * 设置浮点数据
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * */
	public void put(String key, float value) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * 设置整形数据
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * */
	public void put(String key, int value) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * 长整形数据
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * */
	public void put(String key, long value) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 布尔数据
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * */
	public void put(String key, boolean value) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * 列表
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * */
	public void put(String key, List<T> value){
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
		
		try {
			// The list is Java-serialized, then Base64-encoded so it can be stored as a String;
			// every element must be Serializable or writeObject throws.
			ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream=new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(value);
			
			// android.util.Base64 with DEFAULT flags, as ConstantUtil.SceneList2String does it (the flags argument was missing)
			String content=new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
			objectOutputStream.close();
			// Empty content is not written, so any earlier value for the key stays in place.
			if(!TextUtils.isEmpty(content)){
				editor.putString(key,content);
				editor.commit();
			}
		}catch(Exception e){
			// On any failure nothing is committed and the old value for the key stays.
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取String数据
	 * 
	 * @param key
	 *            键
	 * @param defualtReturnValue
	 *            假如得不到值时的默认返回值
	 * */
	public String get(String key, String defualtReturnValue) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		return sharedata.getString(key, defualtReturnValue);
	}
	
	/**
	 * 获取布尔数据
	 * 
	 * @param key
	 *            键
	 * @param defualtReturnValue
	 *            假如得不到值时的默认返回值
	 * */
	public boolean get(String key, boolean defualtReturnValue) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		return sharedata.getBoolean(key, defualtReturnValue);
	}
	
	/**
	 * 获取整形数据
	 * 
	 * @param key
	 *            键
	 * @param defualtReturnValue
	 *            假如得不到值时的默认返回值
	 * */
	public int get(String key, int defualtReturnValue) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		return sharedata.getInt(key, defualtReturnValue);
	}
	
	/**
	 * 获取长整形数据
	 * 
	 * @param key
	 *            键
	 * @param defualtReturnValue
	 *            假如得不到值时的默认返回值
	 * */
	public long get(String key, long defualtReturnValue) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		return sharedata.getLong(key, defualtReturnValue);
	}
	
	/**
	 * 获取浮点数据
	 * 
	 * @param key
	 *            键
	 * @param defualtReturnValue
	 *            假如得不到值时的默认返回值
	 * */
	public float get(String key, float defualtReturnValue) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		return sharedata.getFloat(key, defualtReturnValue);
	}
	
	/**
	 * 列表数据
	 * 
	 * @param key
	 *            键
	 * @param defualtReturnValue
	 *            假如得不到值时的默认返回值
	 * */
	@SuppressWarnings("unchecked")
	public List<T> get(String key, List<T> defualtReturnValue) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(mPreferenceName,Context.MODE_PRIVATE);
		try {
			// A missing key reads as empty, so the caller's default is returned unchanged.
			String content = sharedPreferences.getString(key,"");
			if (!TextUtils.isEmpty(content)) {
				byte[] bytesResult = Base64.decode(content, Base64.DEFAULT);
				ByteArrayInputStream byteArrayInputStream=new ByteArrayInputStream(bytesResult);
				ObjectInputStream objectInputStream=new ObjectInputStream(byteArrayInputStream);
				
				// Unchecked cast: element types are not verified here, so a mismatch only fails
				// later, where the elements are used.
				defualtReturnValue = (List<T>) objectInputStream.readObject();
				objectInputStream.close();
			}
		}catch (Exception e) {
			// If decoding or deserializing fails, the result is null rather than the given
			// default, so callers must check for null.
			e.printStackTrace();
			// 假如由于某种原因获取不到数据,则返回null
			defualtReturnValue = null;	
		}
		
		return defualtReturnValue;
	}
	
	/**
	 * 删除一个Key
	 * 
	 * @param key
	 *            键
	 * */
	public void remove(String key) {
		// 通过context获取SharedPreferences对象
		SharedPreferences sharedata = mContext.getSharedPreferences(mPreferenceName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
		// Null or empty keys are ignored and nothing is committed.
		if (!TextUtils.isEmpty(key)) {
			editor.remove(key);
			editor.commit();
		}
	}
}
