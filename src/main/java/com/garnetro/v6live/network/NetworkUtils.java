/*
 * Reports the active network's kind and a signal figure, using Android's connectivity, Wi-Fi and
 * telephony services. Both public methods first look up the active connected network and branch on
 * Wi-Fi versus mobile. Any other type, a null context or a thrown exception yields a fallback of
 * "unknown" or 0. The signal figure uses two scales: Wi-Fi gives 100 plus RSSI, where higher is
 * stronger, while mobile gives the absolute dBm of a cell, where higher is weaker.
 */
package com.garnetro.v6live.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public final class NetworkUtils {

    /**
     * Returns "WIFI", a "2G", "3G" or "4G" label for known mobile subtypes, the raw subtype name
     * for unknown ones, or "unknown" when nothing is connected or a lookup fails.
     */
    public static String getNetworkType(Context context) {
        if(context==null) return "unknown";
        
        try{
        	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing or disconnected active network falls through to "unknown", as do types
            // other than Wi-Fi and mobile.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String subtypeName = networkInfo.getSubtypeName();
                    int subtype = networkInfo.getSubtype();
                    switch (subtype) {
                    	case TelephonyManager.NETWORK_TYPE_CDMA:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "2G";
        
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            return "3G";
        
                        // HSPA+ is still labelled 3G; only LTE maps to 4G.
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        	return "3G";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4G";
                        // Subtypes without a case are classified by name: TD-SCDMA, WCDMA and
                        // CDMA2000 count as 3G, and any other name is returned unchanged, so
                        // callers can receive values outside the fixed labels.
                        default:
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subtypeName.equalsIgnoreCase("WCDMA")) {
                                return "3G";
                            } else if (subtypeName.equalsIgnoreCase("CDMA2000")) {
                                return "3G";
                            } else {
                                return subtypeName;
                            }
                    }
                }
            }
        }catch(Exception ex){}
        
        // Reached after a caught exception as well as for unsupported network types.
        return "unknown";
    }
    
    /**
     * Returns 0 for a null context, no connected network, a type other than Wi-Fi or mobile, or
     * any exception from either helper.
     */
    public static int getSignalDbm(Context context) {
    	if(context==null) return 0;
    	
 	   try{
 		   ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
 				   Context.CONNECTIVITY_SERVICE);
 		   NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
 		   if (networkInfo != null && networkInfo.isConnected()) {
 			   if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
 				   return getWifiSignal(context);
 			   } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
 				   // getCellDbm has no catch of its own, so its exceptions reach the catch below
 				   // and become 0.
 				   return getCellDbm(context);
 			   }
 		   }
 	   }catch(Exception ex){}

 	   return 0;
    }

	private static int getCellDbm(Context context) {
		if (context == null) return 0;

		final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without coarse location permission, the cell list is never read and 0 is returned.
		if (ContextCompat.checkSelfPermission(context,
					Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return 0;
		}
		
		int dbmValue = 0;
		// A null list, or one with no recognized cell types, leaves dbmValue at 0.
		List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
		if (null != cellInfoList) {
			// Each recognized cell overwrites dbmValue, so the last GSM, CDMA, WCDMA or LTE entry
			// in the list wins; other CellInfo kinds are skipped.
			for (CellInfo cellInfo : cellInfoList) {
				if (cellInfo instanceof CellInfoGsm) {
					CellSignalStrengthGsm cellSignalStrengthGsm = ((CellInfoGsm) cellInfo)
							.getCellSignalStrength();
					dbmValue = cellSignalStrengthGsm.getDbm();
				} else if (cellInfo instanceof CellInfoCdma) {
					CellSignalStrengthCdma cellSignalStrengthCdma = ((CellInfoCdma) cellInfo)
							.getCellSignalStrength();
					dbmValue = cellSignalStrengthCdma.getDbm();
				} else if (cellInfo instanceof CellInfoWcdma) {
					CellSignalStrengthWcdma cellSignalStrengthWcdma = ((CellInfoWcdma) cellInfo)
							.getCellSignalStrength();
					dbmValue = cellSignalStrengthWcdma.getDbm();
				} else if (cellInfo instanceof CellInfoLte) {
					CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) cellInfo)
							.getCellSignalStrength();
					dbmValue = cellSignalStrengthLte.getDbm();
				} 
			}
		}		

        // Drops the sign, so -95 dBm becomes 95.
        return Math.abs(dbmValue);
    }
	
	
	//得到wifi信号强度
	private static int getWifiSignal(Context context){
		 if(context==null) return 0;	        
        
       // A null manager or connection info throws into the catch and yields 0.
       try{
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
        			Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();
        // An RSSI of -55 dBm gives 45, and -80 gives 20.
        return 100+rssi;
       }catch(Exception ex){}
       
       return 0;
	 }
}
