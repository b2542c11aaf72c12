/*
 * Normalizes server addresses typed by the user and reads the device's Wi-Fi MAC.
 * checkAddressFormat keeps any scheme, port and path but passes the host through
 * ParseHelper.inetAddress. clearDomainAddress strips scheme, port and path to leave the bare host.
 * getMacAddr asks the system WifiManager for the current connection's MAC.
 */
package com.dorlatec.patriarch.haikangcamera.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hikvision.vmsnetsdk.util.ParseHelper;

public class HaikangLoginUtile {

	/**
	 * 检查地址是否符合标准
	 */
	public static String checkAddressFormat(String mCurrentAddress) {
		if (TextUtils.isEmpty(mCurrentAddress)) {
			return null;
		}

		String[] str_address;
		String address = "";
		if (mCurrentAddress.contains("http://")
				|| mCurrentAddress.contains("https://")) {
			str_address = mCurrentAddress.split("//");
			address = str_address[0] + "//";
			if (str_address.length >= 2) {
				mCurrentAddress = str_address[1];
			}
		}

		if (mCurrentAddress.contains(":")) {
			// For "host:8080/path", str_address[1] is "8080/path", so a path after the port is
			// kept; any part after a second colon is dropped.
			str_address = mCurrentAddress.split(":");
			address += ParseHelper.inetAddress(str_address[0].toLowerCase());
			if (str_address.length >= 2) {
				address += ":" + str_address[1];
			}
		
		} else if (!mCurrentAddress.contains(":")
				&& mCurrentAddress.contains("/")) {
			str_address = mCurrentAddress.split("/");
			address += ParseHelper.inetAddress(str_address[0].toLowerCase());
			if (str_address.length >= 2) {
				// Appends everything from the first slash on, so "host/app" becomes the converted
				// host plus "/app".
				address += mCurrentAddress.substring(str_address[0].length());
			}
		} else {
			address += ParseHelper.inetAddress(mCurrentAddress.toLowerCase());
		}

		return address;
	}

	/**
	 * 获取WIFI Mac地址
	 */
	@SuppressLint("WifiManagerLeak")
	public static String getMacAddr(Context context) {
		// 获取wifi管理器
		WifiManager wifiMng = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMng.getConnectionInfo();
		String wifiMac = wifiInfo.getMacAddress();
		// An empty string is returned instead of null when the system reports no MAC.
		return wifiMac == null ? "" : wifiMac;
	}

	/**
	 * 清除域名输入部分http://和后面的端口
	 */
	public static String clearDomainAddress(String domainAddress) {
		if (TextUtils.isEmpty(domainAddress)) {
			return null;
		}
		String[] str_address;
		if (domainAddress.contains("http://")
				|| domainAddress.contains("https://")) {
			str_address = domainAddress.split("//");
			if (str_address.length >= 2) {
				domainAddress = str_address[1];
			}
		}
		if (domainAddress.contains(":")) {
			str_address = domainAddress.split(":");
			domainAddress = str_address[0];
		} else if (!domainAddress.contains(":") && domainAddress.contains("/")) {
			str_address = domainAddress.split("/");
			domainAddress = str_address[0];
		}

		return domainAddress;
	}
}
