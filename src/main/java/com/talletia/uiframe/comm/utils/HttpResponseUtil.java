/*
 * Pulls fields out of server replies shaped as a JSON object whose "response" object holds "data".
 * Each method parses the whole string again. On any JSONException, from bad text or a missing or
 * wrongly typed key, each method returns its own fallback instead of throwing. The constants at
 * the end are quoted fragments of a status field and a bare success value.
 */
package com.talletia.uiframe.comm.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponseUtil {
    public String getErrorMsg(String responseStr)
    {
        // Returned unchanged when parsing fails or when data has no errorMsg string.
        String errorMsg = "Data parse failed";
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject responseJson = jsonObject.getJSONObject("response");
            JSONObject dataJson = responseJson.getJSONObject("data");
            
            errorMsg = dataJson.getString("errorMsg");
        } catch (JSONException e) {
        }
        
        
        return errorMsg;
    }
    
    public JSONObject getDataJsonObj(String responseStr)
    {
        // Null is returned on failure, including when data is an array or plain value rather than
        // an object.
        JSONObject dataJson = null;
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject responseJson = jsonObject.getJSONObject("response");
            dataJson = responseJson.getJSONObject("data");
            
            
            
        } catch (JSONException e) {
        }
        
        
        return dataJson;  
    }
    
    public JSONArray getDataJsonArray(String responseStr)
    {
        JSONArray dataArray;
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject responseJson = jsonObject.getJSONObject("response");
            dataArray= responseJson.getJSONArray("data");
            
            
            
        } catch (JSONException e) {
            // Failure gives an empty array, so callers can loop without a null check; for example,
            // data holding an object yields length 0.
            dataArray = new JSONArray();
        }
        
        
        return dataArray;  
    }
    
    public String getDataString(String responseStr)
    {
        String data = "Data parse failed";
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject responseJson = jsonObject.getJSONObject("response");
            // get accepts any value type, so an object, array, number or string all come back in
            // their text form; a JSON null gives the text "null".
            Object dataObject = responseJson.get("data");
            
            data = dataObject.toString();
            
            
        } catch (JSONException e) {
        }
        
        
        return data;  
    }
    
    
    /**
     * The escaped quotes make each constant the exact text of a compact "status" key and value
     * pair.
     */
    public static final String RESPONSE_FAILURE = "\"status\":\"-1\"";
    public static final String RESPONSE_SUCCESS = "\"status\":\"0\"";
    public static final String RESPONSE_SUCCESS_DATA_OK = "0";
}
