/*
 * Payment contract: a true result from initParams gates the pay call.
 */
package com.jaldefen.interf;

import org.json.JSONObject;

public interface PayInterf 
{
	public void pay();
	
	public boolean initParams(JSONObject jsonObject);
}
