/*
 * Requests the address IvaView.toServer builds from the given URL and checks only the response
 * code; exceptions are printed and swallowed. Because run does network I/O, Android requires it to
 * run off the main thread, for example on a Thread.
 */
package cn.com.zalrivik.venvy.view;

import android.util.Log;

import cn.com.zalrivik.venvy.core.IvaView;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlCheckRunnable
  implements Runnable
{
  private String murl;
  final AdBanner cardView;
  
  public UrlCheckRunnable(AdBanner banner, String murl)
  {
    this.cardView = banner;
    this.murl = murl;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // only logs when the address answers with HTTP 200
      if (((HttpURLConnection)new URL(IvaView.toServer(this.murl)).openConnection()).getResponseCode() != 200) {
        return;
      }
      Log.v("devuser", "ok");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
