/*
 * Parses a JSON response that describes a video and its ads, stores the extracted values in the
 * static AdConfig state, and returns whether usable ad data was found. parseAdObject is the only
 * public entry point. It unwraps videos.result[0] when present, copies plain fields, XML ad breaks
 * and nflAdData cookies into AdConfig, then tries the VMAP adResponse through VmapResponseParser
 * and returns true if that parses. Otherwise it falls back to adData, where allocation (settings,
 * then network modules, then choosing a network), the first adList entry and the first rule group
 * must each succeed in that order. The helpers write to AdConfig as they go, so a later failure
 * leaves the values already written in place.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.parser;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.io.StringReader;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The Class MvidResponseParser implements parsing the ad object received from mvid api call.
 */
public final class MvidResponseParser {

	/**
	 * Parses the ad object.
	 * 
	 * @param mvidResponse
	 *            the mvid response
	 *            
	 * @return true, if successful
	 */
	public static Boolean parseAdObject(final String mvidResponse) {
		Logger.debug("MvidResponseParser:parseAdObject:  " + mvidResponse, TargetingMode.YAHOO_SENSITIVE);

		// Check for empty response
		if (mvidResponse == null || mvidResponse.length() == 0) {
			Logger.debug("MvidResponseParser:parseAdObject: mvidResponse is empty", TargetingMode.YAHOO_SENSITIVE);
			return false;
		}

		// Parse Video object
		JSONObject videoObject = null;
		try {
			// The constructor throws JSONException when the text is not a JSON object; the catch
			// at the end of the method turns that into false.
			videoObject = new JSONObject (mvidResponse);

			JSONArray resultJsonArray = null;
			// In the wrapped form, getJSONObject and getJSONArray throw when the key is missing or
			// has the wrong type, and getJSONObject(0) throws on an empty array, so each of these
			// cases ends in false.
			if (videoObject.has("videos")) {
				JSONObject firstResult = null;
				JSONObject videos = videoObject.getJSONObject ("videos");
				if (videos == null) {
					Logger.debug("MvidResponseParser:parseAdObject: videos JsonObject  is null", TargetingMode.YAHOO_SENSITIVE);
				} else {
					resultJsonArray=videos.getJSONArray ("result");
					if (resultJsonArray == null) {
						Logger.debug("MvidResponseParser:parseAdObject: result JsonArray is null", TargetingMode.YAHOO_SENSITIVE);
					} else {
						firstResult = resultJsonArray.getJSONObject (0);
                    }
                }
				// From here on, every field is read from the first result entry instead of the
				// outer object.
				videoObject = firstResult;
			} 
			
			// This only triggers in the wrapped branch, where firstResult stayed null; an
			// unwrapped response reaches this line with the parsed object itself.
			if (videoObject == null) {
                Logger.debug("MvidResponseParser:parseAdObject: result JsonArray get(0) element is null",
                        TargetingMode.YAHOO_SENSITIVE);
                return false;
            }
			
			if (videoObject.has("category")) {
				// optString returns the field as text, so a numeric category or duration is passed
				// on as its string form.
				AdConfig.setRegion (videoObject.optString("category"));
            }
			
			if (videoObject.has("duration")) {
				AdConfig.setTimeout (videoObject.optString("duration"));
            }

			//Ad Breaks information comes in xml format.
            if (videoObject.has("adBreaks")) {
                // This runs before the VMAP and adData checks, so break offsets are stored even
                // when the method later returns false.
                updateAdBreaks (videoObject.optString("adBreaks"));
            }
			
			if (videoObject.has("id")) {
				AdConfig.setUserId (videoObject.optString("id"));
            }
            
            if (videoObject.has("ad_targeting")) {
                String ad_target = videoObject.getString("ad_targeting");
                // The searched marker is 7 characters long, so a missing marker gives -1 + 7 = 6
                // and fails the start >= 7 test. For example, <x value="en"/> gives start 3 + 7 =
                // 10 and end 12, so the locale becomes "en".
                int start = ad_target.indexOf("value=\"") + 7;
                int end = ad_target.indexOf("\"/>");
                if (start >= 7 && end >= start) {
                    AdConfig.locale = ad_target.substring(start, end);
                }
            }

			// Parse Content object
			Boolean contentStatus = true;
			// getJSONObject throws when nflAdData is not an object. optString returns a fallback
			// text rather than null for an absent field, so all three cookies are written whenever
			// nflAdData is an object.
			if (videoObject.has("nflAdData")) {
			    JSONObject nflAdDataElement = videoObject.getJSONObject("nflAdData");
			    if (nflAdDataElement == null) {
			        Logger.debug ("MvidResponseParser:parseAdObject: nflAdData JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
			        contentStatus = false;
			    } else {
			        if (nflAdDataElement.optString("contentProvider") != null) {
			            AdConfig.putCookie ("contentProvider", nflAdDataElement.optString("contentProvider"));
			        }
			        if (nflAdDataElement.optString("origin") != null) {
		                AdConfig.putCookie ("origin", nflAdDataElement.optString("origin"));
	                }
			        if (nflAdDataElement.optString("channel") != null) {
		                AdConfig.putCookie ("channel", nflAdDataElement.optString("channel"));
	                }
			    }
	        }
			
			// contentStatus is only cleared in the nflAdData branch; a response without nflAdData
			// passes this check.
			if (!contentStatus) {
				Logger.debug("MvidResponseParser:parseAdObject: content info extraction has error", TargetingMode.YAHOO_SENSITIVE);
				return false;
			}

			// adResponse is parsed as a VMAP response
		    Boolean basicInfoStatus;
		    if (!videoObject.has("adResponse")) {
	            Logger.debug("MvidResponseParser::parseAdObject : No adresponse exists", TargetingMode.YAHOO_SENSITIVE);
	            basicInfoStatus = false;
	        } else {
	            // The id is read before the VMAP parse, so an adResponse without an id throws
	            // JSONException and the method returns false without trying the adData fallback.
	            String vmap_responseXML = videoObject.getString ("adResponse");
	            String ad_request = videoObject.getString ("id");
	            VmapResponseParser VmapResponse = new VmapResponseParser();
	            basicInfoStatus = VmapResponse.parse(vmap_responseXML);
	            if (basicInfoStatus) {
	                // reset() runs after the earlier AdConfig writes in this method. The id read
	                // above is stored again afterwards, together with the REFRESH source and the
	                // break map built by VmapResponseParser.
	                AdConfig.reset();
	                AdConfig.setUserId (ad_request);
	                AdConfig.setAppVersion (AdEnums.AdSource.REFRESH.toString());
	                AdConfig.adsById = VmapResponse.adBreaks;
	            } else {
	                Logger.debug("MvidResponseParser: failed to parse vmap object", TargetingMode.YAHOO_SENSITIVE);
	            }
	            
	            // A failed VMAP parse falls through to the adData path below, so a response
	            // carrying both keys still succeeds if adData is complete.
	            if (!basicInfoStatus) {
	                Logger.debug("MvidResponseParser: failed to parse vmap adresponse", TargetingMode.YAHOO_SENSITIVE);
	            } else {
	                return true;
	            }
	                
	        }
		    
			Boolean adDataStatus;
			// Each nested step must succeed for adDataStatus to become true. Only the first adList
			// entry and the first inner ruleGroup entry are read; any further entries are ignored.
			if(!videoObject.has("adData")) {
				Logger.debug("MvidResponseParser:parseAdObject: adData JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
				adDataStatus = false;
			} else {
				JSONObject adDatabject = videoObject.getJSONObject ("adData");
				if (adDatabject == null) {
					Logger.debug("MvidResponseParser:parseAdObject: adData JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
					adDataStatus = false;
				} else {
					JSONObject resultObject = adDatabject.getJSONObject ("result");
					if (resultObject == null) {
						Logger.debug("MvidResponseParser:parseAdObject: adData: result JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
						adDataStatus = false;
					}
					else {
						// Read Allocation object
						JSONObject allocationObject = resultObject.getJSONObject ("allocation");
						if (!readAllocationJsonObject (allocationObject)) {
							Logger.debug("MvidResponseParser:parseAdObject: allocation:JsonElement parsing error", TargetingMode.YAHOO_SENSITIVE);
							adDataStatus = false;
						}
						else {
							// Read AdList array
							JSONArray adListArray = resultObject.getJSONArray ("adList");
							if (adListArray == null) {
								Logger.debug("MvidResponseParser:parseAdObject: adList:JsonArray is null", TargetingMode.YAHOO_SENSITIVE);
								adDataStatus = false;
							} else {
								// An empty adList array makes getJSONObject(0) throw, which ends
								// in false through the outer catch.
								JSONObject adListObject = adListArray.getJSONObject (0);
								if (adListObject == null) {
									Logger.debug("MvidResponseParser:parseAdObject: adList:JsonArray is null", TargetingMode.YAHOO_SENSITIVE);
									adDataStatus = false;
								} else {
									if (!readAdListJsonObject(adListObject)) {
										Logger.debug("MvidResponseParser:parseAdObject: adList:JsonElement parsing error", TargetingMode.YAHOO_SENSITIVE);
										adDataStatus = false;
									} else {
										// Read ruleGroup
										JSONObject ruleGroupObject = resultObject.getJSONObject ("ruleGroup");
										if (ruleGroupObject == null) {
											Logger.debug("MvidResponseParser:parseAdObject: ruleGroup JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
											adDataStatus = false;
										} else {
											// Read ruleGroup array
											JSONArray ruleGroupArray = ruleGroupObject.getJSONArray("ruleGroup");
											if (ruleGroupArray == null) {
												Logger.debug("MvidResponseParser:parseAdObject: ruleGroup JsonArray is null", TargetingMode.YAHOO_SENSITIVE);
												adDataStatus = false;
											} else {
												JSONObject ruleObject = ruleGroupArray.getJSONObject(0);
												if (!readRuleGroupJsonObject(ruleObject)) {
													Logger.debug("MvidResponseParser:parseAdObject: ruleGroup:ruleGrouop parsing errorl",
															TargetingMode.YAHOO_SENSITIVE);
													adDataStatus = false;
												} else {
													adDataStatus = true;
												}
											}
										}

									}
								}
	                        }
						}
	                }

				}

			}

			if (!adDataStatus) {
			    return false;
	        }

			return true;
		}
		catch (JSONException e) {
			//in case there is JSON error
			return false;
		}
	}

	/**
	 * Reads the action rule of a rule group and stores it in AdConfig.
	 * 
	 * @param ruleObject
	 *            the rule group object
	 * @return true, if successful
	 */
	private static Boolean readRuleGroupJsonObject(final JSONObject ruleObject) {

		try {
			
		    String ruleValue;
		    // A missing actionRule2 fails at once, before either the array or the object form is
		    // tried.
		    if (ruleObject == null || !ruleObject.has("actionRule2")) {
		        Logger.debug("MvidResponseParser:readRuleGroupJsonObject: ruleGroup:ruleGroup JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
                return false;
            }
		    
			// actionRule2 is read as an array here; a single object is handled in the catch block
			final JSONArray actionRule2Array = ruleObject.getJSONArray ("actionRule2");
			// Entries are stored one by one, so a bad entry returns false after earlier entries
			// have already been written to AdConfig.
			for (int i = 0; i < actionRule2Array.length(); i++) {
				// A non-object entry throws ClassCastException here. The catch then tries the
				// object form, which also throws because the value is an array, so the result is
				// false.
				final JSONObject actionRule2Object = (JSONObject) actionRule2Array.get(i);
				
				//check for exception
				if (actionRule2Object == null || !actionRule2Object.has("@lengthEnabled") ||
				    !actionRule2Object.has("@minDurEnabled")) {
				    Logger.debug("MvidResponseParser:readRuleGroupJsonObject: actionRule2/lengthEnabled/minDurEnabled JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
				    return false;
				}
				String ruleName = "";
				// lengthEnabled takes priority over minDurEnabled, and interval is the default.
				// For example, lengthEnabled "false" with minDurEnabled "true" and @minDuration
				// "30" stores "@minDuration" -> "30".
				if ("true".equals(actionRule2Object.getString("@lengthEnabled"))) {
					ruleName = "@length";
				}
				else if ("true".equals(actionRule2Object.getString("@minDurEnabled"))) {
					ruleName = "@minDuration";
				}
				else {
					ruleName = "@interval";
				}
				
				// Make sure rule exists
				if (!actionRule2Object.has("@length") || !actionRule2Object.has("@minDuration") ||
                    !actionRule2Object.has("@interval")) {
                    Logger.debug("MvidResponseParser:readRuleGroupJsonObject: length/minDuration/interval JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
                    return false;
                }
				
				// All three rule values must be present even though only the selected one is read.
				ruleValue = actionRule2Object.getString (ruleName);
				
				// getString turns a JSON null into the text "null", so this comparison rejects an
				// explicit null rule value.
				if (ruleValue == null || "null".equals (ruleValue)) {
				    Logger.debug("MvidResponseParser:readRuleGroupJsonObject: ruleValue JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
				    return false;
                }
				
				// Update it in AdConfig
				AdConfig.putExtra(ruleName, ruleValue);
			}

		} catch (Exception ie) {
			//try parsing a simple JSONObject
            try {
                
                String ruleValue;
                // Same checks as the array path, applied to a single actionRule2 object. A
                // JSONException here, such as actionRule2 being neither an array nor an object,
                // returns false.
                final JSONObject actionRule2Object = ruleObject.getJSONObject ("actionRule2");
                
                //check for exception
                if (actionRule2Object == null || !actionRule2Object.has("@lengthEnabled") ||
                    !actionRule2Object.has("@minDurEnabled")) {
                    Logger.debug("MvidResponseParser:readRuleGroupJsonObject: actionRule2/lengthEnabled/minDurEnabled JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
                    return false;
                }
                String ruleName = "";
                if ("true".equals(actionRule2Object.getString("@lengthEnabled"))) {
                    ruleName = "@length";
                }
                else if ("true".equals(actionRule2Object.getString("@minDurEnabled"))) {
                    ruleName = "@minDuration";
                }
                else {
                    ruleName = "@interval";
                }
                
                // Make sure rule exists
                if (!actionRule2Object.has("@length") || !actionRule2Object.has("@minDuration") ||
                    !actionRule2Object.has("@interval")) {
                    Logger.debug("MvidResponseParser:readRuleGroupJsonObject: length/minDuration/interval JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
                    return false;
                }
                
                ruleValue = actionRule2Object.getString (ruleName);
                
                if (ruleValue == null || "null".equals (ruleValue)) {
                    Logger.debug("MvidResponseParser:readRuleGroupJsonObject: ruleValue JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
                    return false;
                }
                
                // Update it in AdConfig
                AdConfig.putExtra(ruleName, ruleValue);
    		
            } catch (final JSONException ie1) {
                return false;
            }
        }

		// An empty actionRule2 array also reaches this point, so the method returns true with no
		// extra stored.
		return true;
	}

	/**
	 * Read ad list json object.
	 * 
	 * @param root
	 *            the root
	 */
	private static Boolean readAdListJsonObject(final JSONObject root) {

		try {
		    
			// Both keys are required before anything is stored.
			if (root == null ||!root.has("adXML") || !root.has("key")) {
                Logger.debug("MvidResponseParser:readAdListJsonObject: adList JsonElement/JsonArray is null", TargetingMode.YAHOO_SENSITIVE);
                return false;
            }

			final String adXml = root.getString ("adXML");

			Logger.debug("AD_XML is : " + adXml, TargetingMode.YAHOO_SENSITIVE);

			// The raw adXML text is stored through setSessionId without being parsed.
			AdConfig.setSessionId (adXml);

			// If key is not an object, getJSONObject throws and the catch returns false, after
			// adXML has already been stored.
			final JSONObject jsonKeyValues = root.getJSONObject ("key");

			if (jsonKeyValues == null) {
			    Logger.debug("MvidResponseParser:readAdListJsonObject: adList KeyValues is null", TargetingMode.YAHOO_SENSITIVE);
                return false;
            }
			
			// Read other keys
			readKeyValue(jsonKeyValues, AdEnums.AdRequestParam.pos.toString());
			// Each request tag, including the pos tag above, is copied only if present; missing
			// tags are skipped without failing the list entry.
			readKeyValue(jsonKeyValues, AdEnums.AdRequestParam.spaceId.toString());
			readKeyValue(jsonKeyValues, AdEnums.AdRequestParam.tId.toString());
			readKeyValue(jsonKeyValues, AdEnums.AdRequestParam.clipId.toString());
			readKeyValue(jsonKeyValues, AdEnums.AdRequestParam.network.toString());
			readKeyValue(jsonKeyValues, AdEnums.AdRequestParam.revShare.toString());
			readKeyValue(jsonKeyValues, AdEnums.AdRequestParam.lmsId.toString());

		} catch (Exception ie) {
		    return false;
		}

		return true;
	}

	/**
	 * Read allocation json object.
	 * 
	 * @param root
	 *            the root
	 */
	private static Boolean readAllocationJsonObject(final JSONObject root) {

		if (root == null) {
		    Logger.debug("MvidResponseParser:readAllocationJsonObject: allocation JsonElement is null", TargetingMode.YAHOO_SENSITIVE);
            return false;
        }

		// Settings must load before network modules, because the selection loop below matches
		// module ids against the settings parameters.
		if (!updateSettings (root)) {
		    Logger.debug("MvidResponseParser:readAllocationJsonObject: updatingSettings has an error", TargetingMode.YAHOO_SENSITIVE);
            return false;
        }

		if (!updateNetworkModules (root)) {
			Logger.debug("MvidResponseParser:readAllocationJsonObject: updatingNetworkModules has an error", TargetingMode.YAHOO_SENSITIVE);
            return false;
        }

		String adNetwork = null;
		// A network is chosen when its settings entry "SELECTOR.1.NETWORK.<id>" equals "100". For
		// example, setting SELECTOR.1.NETWORK.7 = "100" together with module 7 named "netA"
		// selects "netA". If several ids match, the one visited last in the map's iteration wins.
		for (final Map.Entry<String, String> item : AdConfig.sharedParams.entrySet()) {
			if (AdConfig.params != null && AdConfig.params.containsKey ("SELECTOR.1.NETWORK." + item.getKey())
					&& "100".equals (AdConfig.params.get ("SELECTOR.1.NETWORK." + item.getKey()))) {
			    Logger.debug("MvidResponseParser:readAllocationJsonObject: Current AdNetwork is: " + item.getValue().toString(), TargetingMode.YAHOO_SENSITIVE);
				adNetwork = item.getValue().toString();
			}
		}
		// No matching module means the allocation fails, and so does the whole adData path.
		if (adNetwork == null) {
			Logger.debug("MvidResponseParser:readAllocationJsonObject: allocation: could not determine the AdNetwork", TargetingMode.YAHOO_SENSITIVE);
		    return false;
		}
		AdConfig.setAppVersion (adNetwork);

		return true;
	}

	/**
	 * Update network modules.
	 * 
	 * @param root
	 *            the root
	 */
	private static Boolean updateNetworkModules(JSONObject root) {

		try {
		    // A missing NetworkModules key fails before either form is tried.
		    if (!root.has("NetworkModules")) {
		        Logger.debug("MvidResponseParser:updateNetworkModules: allocation: NetworkModules is null", TargetingMode.YAHOO_SENSITIVE);
	            return false;
            }

			try {
				JSONArray networkModuleArray = root.getJSONArray ("NetworkModules");
				if (networkModuleArray == null) {
	                return false;
	            }
				
				// Modules lacking @id or @name are skipped. An empty array returns true and adds
				// nothing.
				for (int pp = 0; pp < networkModuleArray.length(); pp++) {
					
					//try catch block with getJSONObject
					JSONObject networkModuleobject = networkModuleArray.getJSONObject (pp);
					// has() has already confirmed both keys, so getString only throws if the value
					// cannot be read as text.
					if (networkModuleobject == null ||!networkModuleobject.has("@id") || !networkModuleobject.has("@name")
							|| networkModuleobject.getString("@id") == null || networkModuleobject.getString("@name") == null) {
						continue;
					}
					AdConfig.putSharedParam (networkModuleobject.getString("@id"),
							networkModuleobject.getString("@name"));
				}
				return true;
			} catch (final JSONException ie) {

				// A single network module may arrive as an object instead of an array
				JSONObject networkModuleobject = root.getJSONObject ("NetworkModules").getJSONObject ("NetworkModule");
				// Fallback when NetworkModules is an object holding one NetworkModule. Exceptions
				// thrown here are not caught by the sibling catch below; the outer catch turns
				// them into false.
				if (networkModuleobject == null ||!networkModuleobject.has("@id") || !networkModuleobject.has("@name")
						|| networkModuleobject.getString("@id") == null || networkModuleobject.getString("@name") == null) {
					return false;
				}
				AdConfig.putSharedParam (networkModuleobject.getString("@id"),
						networkModuleobject.getString("@name"));
				return true;
			} catch (final  Exception ie) {
				// Any other error is reported as a failure below
			}
		} catch (final Exception ie) {
		    return false;
		}

		// Reached only when the array path throws an exception other than JSONException.
		return false;
	}

	/**
	 * Update settings.
	 * 
	 * @param root
	 *            the root
	 */
	private static Boolean updateSettings(JSONObject root) {

		try {
		    // Settings must be an array; unlike NetworkModules, there is no single-object
		    // fallback, so an object value throws and returns false.
		    if (!root.has("Settings")) {
		        Logger.debug("MvidResponseParser:updateSettings: allocation: NetworkModules is null", TargetingMode.YAHOO_SENSITIVE);
	            return false;
	        }
			final JSONArray selectorsArray = root.getJSONArray ("Settings");
			if (selectorsArray == null) {
                return false;
            }
			
			for (int pp = 0; pp < selectorsArray.length(); pp++) {
			    
				final JSONObject innerObject = selectorsArray.getJSONObject(pp);
				
				// Entries lacking @name or @value are skipped, and the remaining entries are still
				// stored.
				if (innerObject == null || !innerObject.has("@value") || !innerObject.has("@name")
						|| innerObject.getString ("@value") == null || innerObject.getString("@name") == null) {
					continue;
				} 
				AdConfig.putParam (innerObject.getString("@name"), innerObject.getString("@value"));
			}

		} catch (final Exception ne) {
		    return false;
		}

		return true;
	}

	/**
	 * Copies one tag from the key object into the request headers when present. A read error is
	 * printed and skipped, so it never fails the caller.
	 */
	private static void readKeyValue(final JSONObject keyValues, final String tag) {
		if (keyValues.has (tag)) {
			try {
				AdConfig.putHeader (tag, keyValues.getString(tag));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void updateAdBreaks (final String adBreaks) {
	    
	    //parse the given xml
	    DocumentBuilderFactory DBFactory = DocumentBuilderFactory.newInstance();
	    // Some parsers do not support this feature; parsing then continues without it.
	    try {
	        // Reject DOCTYPE declarations so no external entities are resolved
	        DBFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	    } catch (ParserConfigurationException ignored) {
	        // Feature not supported by this parser
	    }
        Document document = null;
        DocumentBuilder builder;
        // Malformed or empty XML makes parse throw, and the method returns after logging with
        // nothing stored.
        try {
            builder = DBFactory.newDocumentBuilder();
            document = builder.parse (new InputSource (new StringReader (adBreaks)));
        } catch (Exception e) {
            Logger.error("MvidResponseParser:updateAdBreak parsing adBreaks had an error", TargetingMode.YAHOO_SENSITIVE);
            return;
        }
        
        //Read AdBreaks and update the AdConfig object
        NodeList adBreakNodeList = document.getDocumentElement().getElementsByTagName("vmap:AdBreak");
        if (adBreakNodeList != null) {
            int length = adBreakNodeList.getLength();
            for (int i = 0; i < length; i++) {
                Node breakNode = adBreakNodeList.item (i);
                if (breakNode instanceof Element) {
                    int id;
                    String timeoffset;
                    // breakId must be a decimal integer. A missing attribute reads as an empty
                    // string, and parseInt then throws NumberFormatException; such a break is
                    // logged and skipped.
                    try {
                        id = Integer.parseInt(((Element)breakNode).getAttribute ("breakId"));
                    } catch (NumberFormatException e) {
                        Logger.error("MvidResponseParser:updateAdBreak breakId is not a number", TargetingMode.YAHOO_SENSITIVE);
                        continue;
                    }
                    // A missing timeOffset reads as an empty string and is stored as is. For
                    // example, breakId="2" with timeOffset="00:05:00.000" stores index 2 ->
                    // "00:05:00.000".
                    timeoffset = ((Element)breakNode).getAttribute ("timeOffset");
                    AdConfig.putIndexedParam(id, timeoffset);
                }
            }
        }
	}
		
}
