/*
 * Channel SDK contract: YYMain runs init only after initParams returns true, then forwards login,
 * logout, lifecycle status and user info.
 */
package com.jaldefen.interf;

import org.json.JSONObject;

public interface SDKInterf 
{
	public boolean initParams(JSONObject jsonObject);
	
	public void init(JSONObject jsonObject);
	
	public void login(JSONObject jsonObject);
	
	public void logout();
	
	public void lifeCycle(int status);
	
	public void upUserInfo(JSONObject jsonObject);
}
