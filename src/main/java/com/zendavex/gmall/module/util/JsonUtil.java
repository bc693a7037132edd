/*
 * Pulls typed values out of org.json JSONObjects and converts JSONArrays into lists of
 * JYGFirstPageEntity nested beans. The single-value getters return a default instead of throwing:
 * null, an empty string or 0 comes back for a null object, a missing or JSON-null key, or a value
 * of another type, and any JSONException is printed and swallowed. The list builders walk the
 * array by index, copy fixed keys into a new bean for each element, and drop any element whose
 * lookup throws. As a result the returned list can be shorter than the array but is never null.
 * All methods are static and keep no state.
 */
package com.zendavex.gmall.module.util;

import com.zendavex.gmall.module.bean.JYGFirstPageEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析类,用于解析服务端接口返回的json格式数据
 * 
 * 
 */
public class JsonUtil {

	/**
	 * 获取key对应的JSONArray
	 * 
	 * @param json
	 * @param key
	 * @return
	 */
	public static JSONArray getJsonArray(JSONObject json, String key) {
		// A null object short-circuits to null, which is the same result a missing key gives.
		if (json == null) {
			return null;
		}

		JSONArray array = null;

		try {
			// isNull is true both when the key is absent and when it maps to JSON null, so the get
			// call below never reaches a missing key.
			if (!json.isNull(key)) {
				Object obj = json.get(key);
				// A value of any other type, such as a string or a nested object, is ignored and
				// null is returned instead of a cast error.
				if (obj != null && obj instanceof JSONArray) {
					array = (JSONArray) obj;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * 获取key对应的JSONObject
	 * 
	 * @param json
	 * @param key
	 * @return
	 */
	public static JSONObject getJsonObject(JSONObject json, String key) {
		if (json == null) {
			return null;
		}

		JSONObject jsonObject = null;

		try {
			if (!json.isNull(key)) {
				Object obj = json.get(key);
				// Only a nested object is returned; an array or a primitive under the key gives
				// null.
				if (obj != null && obj instanceof JSONObject) {
					jsonObject = (JSONObject) obj;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * 返回key对应的String值
	 * 
	 * @param json
	 * @param key
	 * @return
	 */
	public static String getString(JSONObject json, String key) {
		// The default is an empty string, not null, so callers can use the result without a null
		// check.
		if (json == null) {
			return "";
		}

		String string = "";

		try {
			if (!json.isNull(key)) {
				Object obj = json.get(key);
				// Only real string values pass; a number such as 12 under the key returns "" and
				// not "12".
				if (obj instanceof String) {
					string = (String) obj;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return string;
	}

	/**
	 * 返回key对应的整数值
	 * 
	 * @param json
	 * @param key
	 * @return
	 */
	public static int getInt(JSONObject json, String key) {
		if (json == null) {
			return 0;
		}

		int anInteger = 0;

		try {
			if (!json.isNull(key)) {
				Object obj = json.get(key);
				// Only Integer passes, so a value org.json holds as Long or Double (for example
				// 12.5) yields 0, as does a numeric string like "7".
				if (obj instanceof Integer) {
					anInteger = (Integer) obj;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return anInteger;
	}

	/**
	 * 返回key对应的double值
	 * 
	 * @param json
	 * @param key
	 * @return
	 */
	public static double getDouble(JSONObject json, String key) {
		// A missing object, a missing key or a non-numeric value all give 0.0, so callers cannot
		// tell these cases apart from a real zero.
		if (json == null) {
			return 0.0;
		}

		double aDouble = 0;
		try {
			if (!json.isNull(key)) {
				Object obj = json.get(key);
				// org.json keeps whole numbers as Integer or Long, so any Number value is
				// accepted and widened to double.
				if (obj instanceof Number) {

					aDouble = ((Number) obj).doubleValue();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return aDouble;
	}

	/**
	 * Each element must supply s_img, text, url and text2, because getString throws JSONException
	 * when a key is missing and that element is then skipped. The array itself must not be null,
	 * since length() is read at once.
	 */
	public static List<JYGFirstPageEntity.HeadImgsBean> getHeadImageList(JSONArray jsonArray) {
		List<JYGFirstPageEntity.HeadImgsBean> headImgsBeenList = new ArrayList<JYGFirstPageEntity.HeadImgsBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// The try sits inside the loop so one malformed element does not stop the rest. The
			// bean is added only after every setter has run, so no half-filled bean enters the
			// list.
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JYGFirstPageEntity.HeadImgsBean headImgsBean = new JYGFirstPageEntity.HeadImgsBean();
				headImgsBean.setS_img(jsonObject.getString("s_img"));
				headImgsBean.setText(jsonObject.getString("text"));
				headImgsBean.setUrl(jsonObject.getString("url"));
				headImgsBean.setText2(jsonObject.getString("text2"));
				headImgsBeenList.add(headImgsBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return headImgsBeenList;
	}

	/**
	 * Follows the same per-element rule as the head-image list, reading s_img, url, text and
	 * text2. For example, three elements where the second lacks url give a list of two.
	 */
	public static List<JYGFirstPageEntity.FunctionsBean> getFunctionList(JSONArray jsonArray) {
		List<JYGFirstPageEntity.FunctionsBean> functionsBeanList = new ArrayList<JYGFirstPageEntity.FunctionsBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JYGFirstPageEntity.FunctionsBean functionsBean = new JYGFirstPageEntity.FunctionsBean();
				functionsBean.setS_img(jsonObject.getString("s_img"));
				functionsBean.setUrl(jsonObject.getString("url"));
				functionsBean.setText(jsonObject.getString("text"));
				functionsBean.setText2(jsonObject.getString("text2"));
				functionsBeanList.add(functionsBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return functionsBeanList;
	}

	/**
	 * Only s_img and url are read for each element.
	 */
	public static List<JYGFirstPageEntity.ActivityImgsBean> getActivityImgsList(JSONArray jsonArray) {
		List<JYGFirstPageEntity.ActivityImgsBean> activityImgsBeanList = new ArrayList<JYGFirstPageEntity.ActivityImgsBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JYGFirstPageEntity.ActivityImgsBean activityImgsBean = new JYGFirstPageEntity.ActivityImgsBean();
				activityImgsBean.setS_img(jsonObject.getString("s_img"));
				activityImgsBean.setUrl(jsonObject.getString("url"));
				activityImgsBeanList.add(activityImgsBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return activityImgsBeanList;
	}

	/**
	 * Fifteen keys are read for each element, all passed as strings from getString, so the prices
	 * and flags such as is_hot arrive as text. A single missing key drops the whole product.
	 */
	public static List<JYGFirstPageEntity.ProductsBean> getProductsList(JSONArray jsonArray) {

		List<JYGFirstPageEntity.ProductsBean> productsBeanList = new ArrayList<JYGFirstPageEntity.ProductsBean>();
		for (int i = 0; i < jsonArray.length(); i++) {

			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JYGFirstPageEntity.ProductsBean productsBean = new JYGFirstPageEntity.ProductsBean();
				productsBean.setId(jsonObject.getString("id"));
				productsBean.setGoods_name(jsonObject.getString("goods_name"));
				productsBean.setS_img(jsonObject.getString("s_img"));
				productsBean.setPrice(jsonObject.getString("price"));
				productsBean.setPure_point(jsonObject.getString("pure_point"));
				productsBean.setEnable_pure_cash(jsonObject.getString("enable_pure_cash"));
				productsBean.setEnable_mix(jsonObject.getString("enable_mix"));
				productsBean.setShow_price(jsonObject.getString("show_price"));
				productsBean.setIs_hot(jsonObject.getString("is_hot"));
				productsBean.setIs_low(jsonObject.getString("is_low"));
				productsBean.setIs_new(jsonObject.getString("is_new"));
				productsBean.setIs_presale(jsonObject.getString("is_presale"));
				productsBean.setIs_saleout(jsonObject.getString("is_saleout"));
				productsBean.setWater_print(jsonObject.getString("water_print"));
				productsBean.setUrl(jsonObject.getString("url"));

				productsBeanList.add(productsBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return productsBeanList;
	}

	public static List<JYGFirstPageEntity.NowQianggouBean.ProductBean> getQiangGouList(JSONArray jsonArray) {

		List<JYGFirstPageEntity.NowQianggouBean.ProductBean> productBeanList = new ArrayList<JYGFirstPageEntity.NowQianggouBean.ProductBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JYGFirstPageEntity.NowQianggouBean.ProductBean productBean = new JYGFirstPageEntity.NowQianggouBean.ProductBean();
				// The element's shape is chosen by url. With a non-null url, only url and img are
				// read; otherwise the price fields are read and url stays unset. For example,
				// {url, img} gives a link entry and {s_img, price, ...} gives a product entry.
				if (!jsonObject.isNull("url")) {
					productBean.setUrl(jsonObject.getString("url"));
					productBean.setImg(jsonObject.getString("img"));
				} else {
					productBean.setS_img(jsonObject.getString("s_img"));
					productBean.setShow_price(jsonObject.getString("show_price"));
					productBean.setPrice(jsonObject.getString("price"));
					productBean.setPure_point(jsonObject.getString("pure_point"));
					productBean.setEnable_pure_cash(jsonObject.getString("enable_pure_cash"));
					productBean.setEnable_mix(jsonObject.getString("enable_mix"));
				}

				productBeanList.add(productBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return productBeanList;
	}

	/**
	 * Reads s_img, text, text1, text2 and url for each element; any missing key skips that
	 * element.
	 */
	public static List<JYGFirstPageEntity.QianggouXiaBean> getQiangGouXiaList(JSONArray jsonArray) {
		List<JYGFirstPageEntity.QianggouXiaBean> qianggouXiaBeanList = new ArrayList<JYGFirstPageEntity.QianggouXiaBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject;

				jsonObject = jsonArray.getJSONObject(i);
				JYGFirstPageEntity.QianggouXiaBean qianggouXiaBean = new JYGFirstPageEntity.QianggouXiaBean();
				qianggouXiaBean.setS_img(jsonObject.getString("s_img"));
				qianggouXiaBean.setText(jsonObject.getString("text"));
				qianggouXiaBean.setText1(jsonObject.getString("text1"));
				qianggouXiaBean.setText2(jsonObject.getString("text2"));
				qianggouXiaBean.setUrl(jsonObject.getString("url"));
				qianggouXiaBeanList.add(qianggouXiaBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return qianggouXiaBeanList;

	}

}
