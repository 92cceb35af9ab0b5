/*
 * Handles a Volley request whose response text may be a VAST document holding several Ad elements.
 * The body is decoded as UTF-8, each Ad is wrapped in its own VAST 2.0 document, parsed as a
 * midroll and stored in the ad store, and then the raw text goes to the listener. Requests run at
 * immediate priority, and headers come from Volley's defaults.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.AdPositionType;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork.AdParser;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.cache.AdStore;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import static com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode.YAHOO_SENSITIVE;

public final class XmlRequest<T> extends Request<T>
{
    private final Map<String, String> headers = null;
    /**
     * Listener for the parsed response.
     */
    private final Response.Listener<T> responseListener;

    public XmlRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener)
    {
        // Delegates to the private constructor; the byte argument is not used there.
        this(url, listener, errorListener, (byte)0);
    }

    private XmlRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener, byte b)
    {
        super(url, errorListener);
        this.responseListener = listener;
    }

    @Override
    public final Map<String, String> getHeaders()
            throws AuthFailureError
    {
        return (headers != null) ? headers : super.getHeaders();
    }

    @Override
    public final Priority getPriority()
    {
        return Priority.IMMEDIATE;
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response)
    {
        Response<T> result;
        try
        {
            String jsonString = new String(response.data, "UTF-8");
            AdParser parser = new AdParser();

            // An empty body, or one without a closing VAST tag, is delivered unchanged and no ad
            // is stored.
            if ("".equals(jsonString) || (jsonString.indexOf("</VAST>") == -1))
            {
                // The decoded string is passed on as T, so the listener receives a String whatever
                // T is.
                result = Response.success((T)jsonString, HttpHeaderParser.parseCacheHeaders(response));
            }
            else
            {
                // Keeps the text after the first '>' and before the closing tag, so
                // "<VAST><Ad>a</Ad><Ad>b</Ad></VAST>" leaves "<Ad>a</Ad><Ad>b</Ad>".
                String remaining = jsonString.substring(jsonString.indexOf(">") + 1, jsonString.indexOf("</VAST>"));
                int count = 1;
                // Store every <Ad> as its own VAST 2.0 document
                while (remaining.indexOf("</Ad>") != -1)
                {
                    // The +5 is the length of "</Ad>", so the slice ends with that tag. In the
                    // example, "<Ad>a</Ad>" is stored with count 1, then "<Ad>b</Ad>" with count
                    // 2.
                    String vast = remaining.substring(0, remaining.indexOf("</Ad>") + 5);
                    StringBuffer vastBuff = new StringBuffer();
                    vastBuff
                            .append("<VAST version=\"2.0\">")
                            .append(vast.trim())
                            .append("</VAST>");

                    // Each ad is keyed by the current adCallSequence and its 1-based position in
                    // this response.
                    AdStore.storeAdWithKey(parser.parseAdObject(VideoAdManager.appContext, vastBuff.toString(), AdPositionType.MIDROLL.value, null), VideoAdManager.adCallSequence, count, AdPositionType.MIDROLL.value);
                    remaining = remaining.substring(remaining.indexOf("</Ad>") + 5);
                    count++;
                }
                Logger.debug("XmlRequest:parseNetworkResponse: current adStore size:" + AdStore.cache.size(), YAHOO_SENSITIVE);
                // Advances the sequence so that ads from the next response get different keys.
                VideoAdManager.adCallSequence ++;
                result = Response.success((T)jsonString, HttpHeaderParser.parseCacheHeaders(response));
            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            // An encoding failure is reported as a ParseError; any other exception, such as one
            // from parsing or storing, becomes a VolleyError carrying its message.
            result = Response.error(new ParseError(e));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = Response.error(new VolleyError(e.getMessage()));
        }
        return result;
    }

    @Override
    protected final void deliverResponse(T response)
    {
        responseListener.onResponse(response);
    }
}
