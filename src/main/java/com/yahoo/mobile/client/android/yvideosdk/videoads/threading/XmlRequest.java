package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

import com.a.b.l;
import com.a.b.n;
import com.a.b.s;
import com.yahoo.mobile.client.android.yvideosdk.videoads.constants.Constants.AdPositionType;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork.AdParser;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.cache.AdStore;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import static com.yahoo.mobile.client.android.yvideosdk.videoads.constants.Constants.LogVisibility.YAHOO_SENSITIVE;

/**
 * Splits a VAST response so each <Ad> is stored in AdStore as its own single-ad document, while
 * the raw text is still returned as the result.
 */
public final class XmlRequest<T> extends l<T>
{
    private final Map<String, String> headers = null;
    /**
     * Listener for the parsed response.
     */
    private final n.b_2<T> responseListener;

    public XmlRequest(String url, n.b_2<T> listener, n.a_2 errorListener)
    {
        this(url, listener, errorListener, (byte)0);
    }

    private XmlRequest(String url, n.b_2<T> listener, n.a_2 errorListener, byte b)
    {
        super(url, errorListener);
        this.responseListener = listener;
    }

    @Override
    public final Map<String, String> a()
            throws com.a.b.a_2
    {
        return (headers != null) ? headers : super.a();
    }

    @Override
    public final l.a_2 c()
    {
        return l.a_2.IMMEDIATE;
    }

    @Override
    protected final n<T> a(com.a.b.i response)
    {
        n<T> result;
        try
        {
            String jsonString = new String(response.b, "UTF-8");
            AdParser parser = new AdParser();

            // An empty body or one without a closing </VAST> is passed through as text and nothing
            // is stored.
            if ("".equals(jsonString) || (jsonString.indexOf("</VAST>") == -1))
            {
                result = n.a((T)jsonString, com.a.b.a.f.a(response));
            }
            else
            {
                // Takes the text from the first '>' to </VAST>, which assumes the body starts with
                // the VAST element itself.
                String remaining = jsonString.substring(jsonString.indexOf(">") + 1, jsonString.indexOf("</VAST>"));
                int count = 1;
                // Store every <Ad> as its own VAST 2.0 document
                while (remaining.indexOf("</Ad>") != -1)
                {
                    // 5 is the length of "</Ad>", so each piece ends with its closing tag. Every
                    // piece is wrapped as version 2.0 whatever version the response declared.
                    String vast = remaining.substring(0, remaining.indexOf("</Ad>") + 5);
                    StringBuffer vastBuff = new StringBuffer();
                    vastBuff
                            .append("<VAST version=\"2.0\">")
                            .append(vast.trim())
                            .append("</VAST>");

                    // Ads are numbered from 1 within this response and keyed under the current
                    // adCallSequence as mid-roll entries.
                    AdStore.storeAdWithKey(parser.parseAdObject(VideoAdManager.appContext, vastBuff.toString(), AdPositionType.MIDROLL.value, null), VideoAdManager.adCallSequence, count, AdPositionType.MIDROLL.value);
                    remaining = remaining.substring(remaining.indexOf("</Ad>") + 5);
                    count++;
                }
                Logger.debug("XmlRequest:parseNetworkResponse: current adStore size:" + AdStore.cache.size(), YAHOO_SENSITIVE);
                // Advanced only after a response containing </VAST>, so the next such response
                // stores its ads under a new sequence key.
                VideoAdManager.adCallSequence ++;
                result = n.a((T)jsonString, com.a.b.a.f.a(response));
            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            result = n.a(new com.a.b.k(e));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = n.a(new s(e.getMessage()));
        }
        return result;
    }
}
