/*
 * Lazily created single instance that keeps a list of activities so they can all be finished
 * together. addActivity records each new activity and first drops any already destroyed.
 * deletelastActivity removes the newest entry.
 */
package com.seldador.smart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.StrictMode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExitApplication
{
  private static ExitApplication instance;
  private List<Activity> activityList = new LinkedList<>();
  
  public static ExitApplication getInstance()
  {
    if (instance != null)
      return instance;
    instance = new ExitApplication();
    return instance;
  }
  
  @SuppressLint("NewApi")
  public Void addActivity(Activity paramActivity)
  {
    // Above API 9, swaps the calling thread's StrictMode policy for one that permits everything,
    // so that thread's disk and network access is not flagged.
    if (Build.VERSION.SDK_INT > 9)
    {
      StrictMode.ThreadPolicy localThreadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(localThreadPolicy);
    }
    // isDestroyed exists only from API 17, so on older devices no entries are pruned here.
    Iterator<Activity> localIterator = this.activityList.iterator();
    while (localIterator.hasNext())
    {
      Activity localActivity = localIterator.next();
      if (Build.VERSION.SDK_INT >= 17 && localActivity.isDestroyed())
        localIterator.remove();
    }
    this.activityList.add(paramActivity);
    return null;
  }
  
  public void deletelastActivity()
  {
    // Removes the most recently added entry; does nothing on an empty list.
    if (this.activityList.size() > 0)
      this.activityList.remove(-1 + this.activityList.size());
  }
  
  public void exit()
  {
    // Calls finish on each tracked activity but leaves them in the list; the next addActivity
    // prunes them once they are destroyed.
    Iterator<Activity> localIterator = this.activityList.iterator();
    while (localIterator.hasNext())
      localIterator.next().finish();
  }
}
