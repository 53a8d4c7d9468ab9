/*
 * Bridge activity whose static entry points take JSON strings from Unity, pick a channel
 * implementation and run SDK, payment and ad calls on the UI thread. yyInit stores the channel
 * number and the optional callback object and method names in static fields that later calls read.
 * Before that, sChannel is -1 and selects the test classes. Each call builds a fresh SDKInterf or
 * PayInterf through getSdkObj or getPayObj. The ad section mirrors GameAd but posts through
 * runOnUiThread, and the lifecycle overrides pause, resume and uninitialise AdSDK.
 */
package com.jaldefen.main;

import Common.Utility;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.midas.MidasManager;
import com.tencent.midas.MidasPay;
import com.tencent.singlegame.adsdk.AdSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.jaldefen.interf.PayInterf;
import com.jaldefen.interf.SDKInterf;
import com.jaldefen.testSDK.TestManager;
import com.jaldefen.testSDK.TestPay;

import org.json.JSONException;
import org.json.JSONObject;

public class YYMain extends UnityPlayerActivity
{
	/**
	 * Set by yyInit. At -1 the factories fall to their default branch and yyLifeCycle skips its
	 * call.
	 */
	private static int sChannel = -1;
	private static YYMain yyMainSingle = null;
	public YYMain()
	{
		
	}
	/**
	 * The instance made here comes from the plain constructor, not an Android launch, so onCreate
	 * never runs on it.
	 */
	public static YYMain getInvokeClass()
	{
		if( yyMainSingle == null )
			yyMainSingle = new YYMain();
		
		return yyMainSingle;
	}
	
	/**
	 * Defaults that yyInit overrides only when the JSON has a callbackobj or callbackfun key.
	 */
	public static String callBackObj = "Main Camera";
	public static String callBackFun = "AndroidCallBack";
	
	public static void yyInit( String json )
	{
		try
		{
			final JSONObject sJson = new JSONObject( json );
			// A missing or non-numeric channel throws into the catch and leaves sChannel and both
			// callback names unchanged.
			sChannel = sJson.getInt( "channel" );
			if(sJson.has("callbackobj"))
			{
				callBackObj = sJson.getString("callbackobj");
			}
			if(sJson.has("callbackfun"))
			{
				callBackFun = sJson.getString("callbackfun");
			}
			
			final SDKInterf yyManager = getSdkObj( sChannel );
			// initParams runs on the calling thread. Only a true result queues init on the UI
			// thread with the same JSON object.
			if( yyManager.initParams( sJson ) )
			{
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() 
					{						
						yyManager.init(sJson);		
						Log.i( "unity", "yyManager init ！");
					}
				});				
						
			}
			else
				Log.i( "unity", "yyInitParams false ！" );
		}
		catch( Exception e1 )
		{
			// Every exception ends here with one log line, and the caller gets no failure result.
			Log.i( "unity", "yyInit exception ！" );
		}
	}
	
	public static void yyLogin( String json )
	{
		try
		{
			// When this returns false, the login request is dropped without a log.
			if(Utility.isClickAvailable())
			{		
				final JSONObject sJson = new JSONObject( json );
				
				// getSdkObj builds a new object on each call, so the manager that ran init is not
				// the one that receives login.
				final SDKInterf yymanager = getSdkObj( sChannel );
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						yymanager.login(sJson);
					}
				});
			}
		}
		catch( Exception e1 )
		{
		}
	}
	
	public static void yyLogout()
	{
		if(Utility.isClickAvailable())
		{
			final SDKInterf yymanager = getSdkObj( sChannel );
			if(yymanager!=null)
			{
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						yymanager.logout();
					}
				});
			}
		}
	}
	
	/**
	 * Unlike login and logout, this call has no isClickAvailable gate, and JSON errors are
	 * swallowed silently.
	 */
	public static void yyUpUserInfo( String json )
	{
		try
		{
			final JSONObject sJson = new JSONObject( json );
			final SDKInterf yymanager = getSdkObj( sChannel );
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					yymanager.upUserInfo(sJson);
				}
			});
		}
		catch( Exception e1 )
		{
		}
	}
	
	public static void yyLifeCycle( String json )
	{
		try
		{
			JSONObject sJson = new JSONObject( json );
			// status is read before the channel check, so a missing status is swallowed even after
			// yyInit.
			final int status = sJson.getInt( "status" );
			if( sChannel != -1 )
			{
				final SDKInterf yymanagerInterf = getSdkObj( sChannel );
				if( yymanagerInterf != null )
				{
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							yymanagerInterf.lifeCycle(status);
						}
					});					
				}
			}
		}
		catch( Exception e1 )
		{
		}
	}
	
	public static void yyPay( String json )
	{
		try
		{
			// A JSON error in the order is caught here, and no payment starts.
			final JSONObject sJsonObject = new JSONObject( json );
			final PayInterf yyPayInterf = getPayObj( sChannel );
			// pay is posted to the UI thread only when initParams accepts the order.
			if( yyPayInterf.initParams(sJsonObject) )
			{
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() 
					{						
						yyPayInterf.pay();
					}
				});
			}
		}
		catch( JSONException e1 )
		{
		}
	}
	
	/**
	 * Channel 16 gives MidasManager. Every other value, including -1, gives TestManager, so the
	 * result is never null.
	 */
	private static SDKInterf getSdkObj( int channel )
	{
		SDKInterf sdkObj = null;
		switch( channel )
		{
		
			case 16:
				sdkObj = new MidasManager();
				break;
				
			default:
				sdkObj = new TestManager();
				break;
		}
		return sdkObj;
	}
	
	/**
	 * Same mapping as getSdkObj: 16 gives MidasPay, anything else gives TestPay.
	 */
	private static PayInterf getPayObj( int channel )
	{
		PayInterf payobjInterf = null;
		switch( channel )
		{
			case 16:
				payobjInterf = new MidasPay();
				break;
				
			default:
				payobjInterf = new TestPay();
				break;
		}
		return payobjInterf;
	}
	
	/*****************************************************************************/
	/*****************************************************************************/
	//广告
	public static Activity activity = UnityPlayer.currentActivity;
	private static String gameAdAppVersion = "";
	private static String gameAdParamJson = "";
	private static boolean gameAdInited = false;
	/**
	 * When true, each ad method below posts its AdSDK call and returns before that call runs. When
	 * false, it calls AdSDK directly.
	 */
	private static boolean gameAdRunAtUIThread = true;
	/**
	 * These three call AdSDK directly on the caller's thread, without the branch used below.
	 */
	public static void UnityPause()
	{
		Log.v( "Unity", "UnityPause begin" );
	    AdSDK.setPaused();
	    Log.v( "Unity", "UnityPause end" );
	}
	public static void UnityResume()
	{
		Log.v( "Unity", "UnityResume begin" );
	    AdSDK.setResumed();
	    Log.v( "Unity", "UnityResume end" );
	}
	public static void UnityDestroy()
	{
		Log.v( "Unity", "UnityDestroy begin" );
	    AdSDK.uninit();
	    Log.v( "Unity", "UnityDestroy end" );
	}
	public static void InitGameADSdk(String appVer)
	{
		Log.v( "Unity", "InitGameADSdk begin" );
	    gameAdAppVersion = appVer;
	    // gameAdInited is set only in the posted branch, after AdSDK.init finishes. The "done" log
	    // is written before the posted task runs.
	    if(gameAdRunAtUIThread)
	    {
	        activity.runOnUiThread(new Runnable() 
	        {
	            @Override
	            public void run() 
	            {
	                AdSDK.init( activity, gameAdAppVersion, "1", 1 );
	                gameAdInited = true;
	            }
	        });
	    }
	    else
	    {
	        AdSDK.init( activity, gameAdAppVersion, "1", 1 );
	    }
	    Log.v( "Unity", "InitGameADSdk done" );
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// After super.onCreate, the static activity is repointed at this instance, so every later
		// runOnUiThread call targets the running activity.
		super.onCreate( savedInstanceState );
		// Launched as the game's activity, YYMain was loaded before any activity existed.
		activity = this;
	}
	@Override
	protected void onDestroy() 
	{
		Log.v( "Unity", "onDestroy begin" );
		super.onDestroy();
	    // Uninit is queued after super.onDestroy and runs as a later UI-thread task, after this
	    // method returns.
	    if( gameAdRunAtUIThread )
	    {
	        activity.runOnUiThread(new Runnable() 
	        {
	            @Override
	            public void run() 
	            {
	                AdSDK.uninit();
	            }
	        });
	    }
	    else
	        AdSDK.uninit();
	    Log.v( "Unity", "onDestroy end" );
	}
	@Override
	protected void onPause() 
	{
		Log.v( "Unity", "onPause begin" );
		super.onPause();
	    // Lifecycle callbacks already run on the UI thread, so this posts AdSDK.setPaused as a
	    // separate task that runs after onPause returns.
	    if(gameAdRunAtUIThread)
	    {
	        activity.runOnUiThread(new Runnable() 
	        {
	            @Override
	            public void run() 
	            {
	                AdSDK.setPaused();
	            }
	        });
	    }
	    else
	        AdSDK.setPaused();
	    Log.v( "Unity", "onPause end" );
	}
	@Override
	protected void onResume() 
	{
		Log.v( "Unity", "onResume begin" );
		super.onResume();
	    if(gameAdRunAtUIThread)
	    {
	        activity.runOnUiThread(new Runnable() 
	        {
	            @Override
	            public void run() 
	            {
	                AdSDK.setResumed();
	            }
	        });
	    }
	    else
	        AdSDK.setResumed();
	    Log.v( "Unity", "onResume end" );
	}
	public static void LoginGameADSdk(String json)
	{
		Log.v( "Unity", "LoginGameADSdk begin" );
		// The posted task reads this static field when it runs, so two quick calls can make both
		// tasks parse the newer string.
		gameAdParamJson = json;
	    if( gameAdRunAtUIThread )
	    {
	        activity.runOnUiThread(new Runnable() 
	        {
	            @Override
	            public void run() 
	            {
	                String appIdType = "";
	                String appID = "";
	                String openID = "";
	                int loginType = 1;
	                
	                try
	                {
	                    // Keys are read in the order appIdType, appID, openID, loginType. The
	                    // first missing key stops the reads, leaving later fields at "" or 1.
	                    JSONObject sJson = new JSONObject( gameAdParamJson );
	                    appIdType = sJson.getString("appIdType");
	                    appID = sJson.getString("appID");
	                    openID = sJson.getString("openID");
	                    loginType = sJson.getInt("loginType");
	                }
	                catch( JSONException e )
	                {
	                    e.printStackTrace();
	                    Log.v( "Unity", e.toString() );
	                }
	                
	                // Called even when parsing failed.
	                AdSDK.setLoginData( appIdType, appID, openID, loginType );
	            }
	        });
	    }
	    else
	    {
	        String appIdType = "";
	        String appID = "";
	        String openID = "";
	        int loginType = 1;
	        
	        try
	        {
	            JSONObject sJson = new JSONObject( gameAdParamJson );
	            appIdType = sJson.getString("appIdType");
	            appID = sJson.getString("appID");
	            openID = sJson.getString("openID");
	            loginType = sJson.getInt("loginType");
	        }
	        catch( JSONException e )
	        {
	            e.printStackTrace();
	            Log.v( "Unity", e.toString() );
	        }
	        
	        AdSDK.setLoginData( appIdType, appID, openID, loginType );
	    }
	    
	    Log.v( "Unity", "LoginGameADSdk end" );
	}
	
	public static void ShowGameADFloating()
	{
		Log.v( "Unity", "ShowGameADFloating begin" );
	    if( gameAdRunAtUIThread )
	    {
	        activity.runOnUiThread(new Runnable() 
	        {
	            @Override
	            public void run() 
	            {
	                AdSDK.showFloatingAdView();
	            }
	        });
	    }
	    else
	        AdSDK.showFloatingAdView();
	    // In the posted branch, this end log is written when the task is queued, not when the view
	    // appears.
	    Log.v( "Unity", "ShowGameADFloating end" );
	}

	public static void HideGameADFloating()
	{
		Log.v( "Unity", "HideGameADFloating begin" );
	    if(gameAdRunAtUIThread)
	    {
	        activity.runOnUiThread(new Runnable() 
	        {
	            @Override
	            public void run() 
	            {
	                AdSDK.hideFloatingAdView();
	            }
	        });
	    }
	    else
	        AdSDK.hideFloatingAdView();
	    Log.v( "Unity", "HideGameADFloating end" );
	}

	public static void ShowStartAdView()
	{
		Log.v( "Unity", "ShowStartAdView begin" );
	    if(gameAdRunAtUIThread)
	    {
	        activity.runOnUiThread(new Runnable() 
	        {
	            @Override
	            public void run() 
	            {
	                AdSDK.showStartAdView();
	            }
	        });
	    }
	    else
	        AdSDK.showStartAdView();
	    Log.v( "Unity", "ShowStartAdView end" );
	}

	public static void ShowPauseAdView()
	{
		Log.v( "Unity", "ShowPauseAdView begin" );
	    // Returns without waiting for the pause ad view to be shown.
	    if(gameAdRunAtUIThread)
	    {
	        activity.runOnUiThread(new Runnable() 
	        {
	            @Override
	            public void run() 
	            {
	                AdSDK.showPauseAdView();
	            }
	        });
	    }
	    else
	        AdSDK.showPauseAdView();
	    Log.v( "Unity", "ShowPauseAdView end" );
	}
}
