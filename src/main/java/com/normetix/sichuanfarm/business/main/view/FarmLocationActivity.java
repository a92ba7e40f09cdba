/*
 * Map screen that shows a farm's position and, when viewModel.canSave is true, lets the user pick
 * a new one and send it back. Once location permission is granted, a view model with no stored
 * location starts a device fix through MyLocationListenner; otherwise the map centres on the
 * stored point, draws a marker and shows the saved address. Map taps move the marker and
 * reverse-geocode the point, and POI taps use the POI's name. Each path updates the shared
 * viewModel's coordinates, and its address when one is found, and the confirm button posts that
 * viewModel on RxBus under save_farm_location and closes.
 */
package com.normetix.sichuanfarm.business.main.view;

import timber.log.Timber;

import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.aspect.ActivityInjector;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.BaiduMapTool;
import com.normetix.sichuanfarm.app.common.utils.PermissionTool;
import com.normetix.sichuanfarm.app.util.LocationHelper;
import com.normetix.sichuanfarm.binding.MapPageBinding;
import com.normetix.sichuanfarm.business.main.model.FarmLocationViewModel;

import java.util.ArrayList;
import java.util.List;

public class FarmLocationActivity extends BaseActivity<MapPageBinding> implements OnGetGeoCoderResultListener {
	private LocationClient mLocClient;

	/**
	 * mapOverlayOptions holds what to draw and mapOverlays what the map returned for it;
	 * refreshMarker needs the returned overlays to remove the previous marker, so at most one
	 * marker stays on the map.
	 */
	private List<OverlayOptions> mapOverlayOptions = new ArrayList<>();
	private List<Overlay> mapOverlays = new ArrayList<>();
	private BaiduMap mBaiduMap;
	private GeoCoder mGeoCoder;

	public FarmLocationViewModel viewModel;

	@Override
	public int getLayoutId() {
		return R.layout.activity_farm_location;
	}

	@Override
	protected void onCreateSubView(Bundle savedInstanceState) {
		ActivityInjector.injectActivity(this);
		RxBus.getDefault().register(this);
		// canSave decides the title, whether the confirm button shows, and whether map taps are
		// handled.
		setTitle(viewModel.canSave ? "位置定位" : "农场定位");
		checkLocation();
		initViewClickListener();
		viewBinding.confirmButton.setVisibility(viewModel.canSave ? View.VISIBLE : View.GONE);
	}

	private void checkLocation() {
		PermissionTool.requestLocationPermisssion(this, new PermissionTool.PermissionToolListner() {
			@Override
			public void getPermissionSuccess() {
				viewBinding.mapView.showZoomControls(false);
				mBaiduMap = viewBinding.mapView.getMap();
				// All map setup waits for the permission grant; if permission is refused nothing
				// here runs and mBaiduMap stays null, which refreshMarker and onDestroy check for.
				if (mBaiduMap != null) {
					mBaiduMap.setMyLocationEnabled(true);
					if (viewModel.canSave) {
						// Map taps are wired up only in editing mode, so a read-only view cannot
						// move the marker.
						mBaiduMap.setOnMapClickListener(mapClickListener);
					}
					Timber.e("_map_debug >>> " + viewModel.latitude);
					Timber.e("_map_debug >>> " + viewModel.longitude);
					if (viewModel.isLocationEmpty()) {
						mLocClient = new LocationClient(FarmLocationActivity.this);
						mLocClient.registerLocationListener(myListener);
						LocationHelper locationHelper = new LocationHelper(FarmLocationActivity.this);
						mLocClient.setLocOption(locationHelper.getLocationOption());
						// The fix arrives in myListener.onReceiveLocation, which stops the client
						// after handling it.
						mLocClient.start();
					} else {
						LatLng position = new LatLng(viewModel.latitude, viewModel.longitude);
						mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(BaiduMapTool.buildMapStatus(position)));
						refreshMarker(viewModel.latitude, viewModel.longitude);
						showLocationDetail(viewModel.address);
					}
				}
			}

			@Override
			public void getPermissionFailed() {

			}
		});
	}

	private void initViewClickListener() {
		viewBinding.confirmButton.setOnClickListener(this::onSaveClick);
	}

	private void onSaveClick(View v) {
		saveLocation();
	}

	private void refreshMarker(double latitude, double longitude) {
		if (mBaiduMap != null) {
			// Removes the overlays added by the previous call before drawing the new marker; on
			// the first call the list is empty.
			mBaiduMap.removeOverLays(mapOverlays);
			mapOverlayOptions.clear();
			mapOverlayOptions.add(BaiduMapTool.buildOverlayOptions(latitude, longitude, true));
			mapOverlays = mBaiduMap.addOverlays(mapOverlayOptions);
		}
		// Coordinates are stored even when the map is null, so the posted viewModel holds the last
		// pick.
		viewModel.latitude = latitude;
		viewModel.longitude = longitude;
	}

	private void saveLocation() {
		// Posts viewModel with whatever latitude, longitude and address it last received.
		RxBus.getDefault().post("save_farm_location", viewModel);
		viewFinish();
	}


	@Override
	protected void onDestroy() {
		// The location client exists only when a device fix was requested, so its cleanup is
		// conditional; the listener is unregistered before the client stops.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			myListener = null;
			mLocClient.stop();
			mLocClient.stop();
		}
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
		}
		if (mGeoCoder != null) {
			mGeoCoder.destroy();
		}
		// The map view is told of destroy here and of pause and resume below, since it does not
		// follow the activity lifecycle by itself.
		viewBinding.mapView.onDestroy();
		super.onDestroy();
		RxBus.getDefault().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		viewBinding.mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		viewBinding.mapView.onResume();
	}

	// 地理编码
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// Only a successful result updates the address; on failure the marker has already moved
		// but the shown address stays as it was.
		if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
			showLocationDetail(reverseGeoCodeResult.getAddress());
		}
	}


	// 地图中点击图标
	BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
		@Override
		public void onMapClick(LatLng latLng) {
			refreshMarker(latLng.latitude, latLng.longitude);
			// The first tap makes the GeoCoder, later taps reuse it, and onDestroy destroys it. Its
			// answers arrive in onGetReverseGeoCodeResult.
			if (mGeoCoder == null) {
				mGeoCoder = GeoCoder.newInstance();
				mGeoCoder.setOnGetGeoCodeResultListener(FarmLocationActivity.this);
			}
			mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1).radius(500));
		}

		@Override
		public void onMapPoiClick(MapPoi mapPoi) {
			// A POI tap uses the POI's name as the address and does not reverse-geocode.
			refreshMarker(mapPoi.getPosition().latitude, mapPoi.getPosition().longitude);
			showLocationDetail(mapPoi.getName());
		}
	};

	private void showLocationDetail(String address) {
		// The address panel is made visible on the first address shown and is never hidden again
		// here.
		if (View.GONE == viewBinding.linearLayout.getVisibility()) {
			viewBinding.linearLayout.setVisibility(View.VISIBLE);
		}
		viewModel.address = address;
		viewBinding.textView.setText(address);
	}

	private double userLatitude;
	private double userLongitude;
	/**
	 * Makes only the first fix recentre the map; later fixes just move the location indicator.
	 */
	private boolean isFirstLoc = true;// 是否首次定位

	/**
	 * 定位SDK监听函数
	 */
	private MyLocationListenner myListener = new MyLocationListenner();

	public class MyLocationListenner extends BDAbstractLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			userLongitude = location.getLongitude();
			userLatitude = location.getLatitude();
			viewModel.latitude = userLatitude;
			viewModel.longitude = userLongitude;
			// The address is province, city, district and street joined with no separators.
			showLocationDetail(location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet());
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(location.getDirection())
					.latitude(userLatitude)
					.longitude(userLongitude).build();
			// This path writes coordinates into viewModel without calling refreshMarker, so the
			// fix shows the location indicator but draws no marker.
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng position = new LatLng(userLatitude, userLongitude);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(BaiduMapTool.buildMapStatus(position)));
			}
			// Stopping after each result turns this into a single fix rather than continuous
			// tracking.
			mLocClient.stop();
		}

		@Override
		public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {

		}
	}
}
