/*
 * A base legacy fragment that listens for its own clicks and is registered on the event bus from
 * onCreate to onDestroy. Its request methods forward to HttpUtils with the fragment as the
 * GetHttpData callback. The empty callbacks receive results tagged with the caller's flag and are
 * meant to be overridden.
 */
package com.ixlaza.data.common.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlaza.data.common.util.BusProvider;
import com.ixlaza.data.common.util.GetHttpData;
import com.ixlaza.data.common.util.HttpUtils;
import com.ixlaza.data.common.util.TypeChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFragment extends Fragment implements
		View.OnClickListener, GetHttpData {

	protected TypeChange typeChange = TypeChange.getInstance();
	private GetHttpData mGetHttpData;
	/**
	 * The return type is inferred at the call site, so asking for the wrong view type fails with
	 * ClassCastException there.
	 */
	protected <T extends View> T $View(@NonNull View parent, @IdRes int id) {
		return parent.findViewById(id);
	}

	protected void setListeners(@NonNull View...views) {
		// views is null only when null is passed explicitly; a call with no arguments gives an
		// empty array and does nothing.
		if (views == null) return;
		for (View item : views)
			item.setOnClickListener(this);
	}

	@CallSuper
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback is set here, so requests made before onCreate would pass a null callback.
		mGetHttpData =this;
		BusProvider.getInstance().register(this);
	}
	//网络访问方法
	public void getMapData(String url, Map<String, String> params, int flag){
		// getActivity returns null if the fragment is not attached.
		HttpUtils.getMapData(mGetHttpData, getActivity(), url, params, flag);
	}
	//网络访问方法
	public void getMapOriginalData(String url, Map<String, String> params, int flag){
		HttpUtils.getMapOriginalData(mGetHttpData, getActivity(), url, params, flag);
	}
	//网络访问方法
	public void getListData(String url, Map<String, String> params, int flag){
		HttpUtils.getListData(mGetHttpData, getActivity(), url, params, flag);
	}
	@CallSuper
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering matches the registration in onCreate; overrides must call super, as
		// @CallSuper marks.
		BusProvider.getInstance().unregister(this);
	}
	@Override
	public void onClick(View v) {

	}
	@Override
	public void getMapDataBack(HashMap<String, Object> map, Integer flag) {

	}
	@Override
	public void getMapOriginalDataBack(HashMap<String, Object> map, Integer flag) {

	}
	@Override
	public void getListDataBack(List<HashMap<String, Object>> data, Integer flag) {

	}

}
