/*
 * Static helpers that map a Device to its UI pieces and read or write fields of its DevInfo. Icon
 * lookup builds a class name from the DevInfo's simple class name, creates it by reflection, and
 * falls back to a default icon; item choice goes by DevInfo type checks. Field access also goes
 * through reflection and swallows errors, returning a caller's default or false. Visibility rules
 * and the CIE test compare numeric device types, while room names and arm status are read from
 * MemoryCache.
 */
package com.seldador.smart.ui.utils;

import android.content.Context;

import com.melvira.smarthome.api.cache.memory.MemoryCache;
import com.melvira.smarthome.api.model.Room;
import com.melvira.smarthome.api.model.dev.DimmableLight;
import com.melvira.smarthome.api.model.dev.Shade;
import com.melvira.smarthome.api.model.dev.ZBCoordinator;
import com.melvira.smarthome.api.model.dev.abs.DevInfo;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.melvira.smarthome.api.model.dev.abs.OnOffDev;
import com.melvira.smarthome.api.model.dev.abs.ZBDevInfo;
import com.seldador.smart.MyApp;
import com.seldador.smart.ui.device.rect.icon.DefaultIcon;
import com.seldador.smart.ui.device.rect.icon.abs.DeviceIcon;
import com.seldador.smart.ui.device.rect.item.DefaultItem;
import com.seldador.smart.ui.device.rect.item.DeviceItem;
import com.seldador.smart.ui.device.rect.item.DimmableLightItem;
import com.seldador.smart.ui.device.rect.item.OnOffItem;
import com.seldador.smart.ui.device.rect.item.ShadeItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class DeviceUtils
{

    /**
     * 根据设备给出矩形图标
     * 
     * @param context
     * @param dev
     * @return
     */
    public static DeviceIcon getRectDeviceIcon(Context context, Device dev)
    {
        DeviceIcon di = null;
        try
        {
            // E.g. a Shade info gives the class name
            // "com.seldador.smart.ui.device.rect.icon.ShadeIcon".
            Class<?> cls = Class.forName("com.seldador.smart.ui.device.rect.icon."
                                         + dev.getInfo().getClass().getSimpleName() + "Icon");
            // The first declared constructor is called with (context, dev);
            // getDeclaredConstructors has no set order, so each icon class should declare only
            // that one constructor.
            Constructor<?> cons = cls.getDeclaredConstructors()[0];
            di = (DeviceIcon) cons.newInstance(context, dev);
        }
        catch (Exception e)
        {
            if (e != null)
            {
                e.printStackTrace();
            }
        }

        // Any failure above, such as a missing class, a wrong constructor or a failed cast, leaves
        // di null and yields DefaultIcon.
        if (di == null)
        {
            di = new DefaultIcon(context, dev);
        }
        return di;
    }

    /**
     * 根据设备给出方形图标
     * 
     * @param context
     * @param dev
     * @return
     */
    public static com.seldador.smart.ui.device.squal.icon.abs.DeviceIcon getSqualDeviceIcon(Context context,
            Device dev)
    {
        com.seldador.smart.ui.device.squal.icon.abs.DeviceIcon di = null;
        try
        {
            // Same lookup as getRectDeviceIcon, but in the square-icon package and with its own
            // DefaultIcon.
            Class<?> cls = Class.forName("com.seldador.smart.ui.device.squal.icon."
                                         + dev.getInfo().getClass().getSimpleName() + "Icon");
            Constructor<?> cons = cls.getDeclaredConstructors()[0];
            di = (com.seldador.smart.ui.device.squal.icon.abs.DeviceIcon) cons.newInstance(context, dev);
        }
        catch (Exception e)
        {
            if (e != null)
            {
                e.printStackTrace();
            }
        }

        if (di == null)
        {
            di = new com.seldador.smart.ui.device.squal.icon.DefaultIcon(context, dev);
        }
        return di;
    }

    /**
     * 根据设备返回对应的Item
     * 
     * @param context
     * @param dev
     * @return
     */
    public static DeviceItem getDeviceItem(Context context, Device dev)
    {
        DeviceItem item;
        DevInfo d = dev.getInfo();
        // Checks run in order, so an info matching several of these types gets the first matching
        // item.
        if (d instanceof OnOffDev)
        {
            item = new OnOffItem(context, dev);
        }
        else if (d instanceof DimmableLight)
        {
            item = new DimmableLightItem(context, dev);
        }
        else if (d instanceof Shade)
        {
            item = new ShadeItem(context, dev);
        }
        else
        {
            item = new DefaultItem(context, dev);
        }
        return item;
    }

    /**
     * 判断填充设备的开关状态
     * 
     * @param dev
     * @return
     */
    public static boolean isDevOnOff(Device dev)
    {
        boolean result = false;
        try
        {
            DevInfo d = dev.getInfo();
            // Only a value whose string equals "on" exactly gives true; a missing field, a null
            // value or any other error gives false.
            Field field = ReflectionUtils.getDeclaredField(d, "on_off");
            field.setAccessible(true);

            String on_off = field.get(d).toString();
            if (on_off.equals("on"))
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * 设置开关值
     * 
     * @param dev
     * @param onoff
     */
    public static void setDevOnOff(Device dev, String onoff)
    {
        try
        {
            DevInfo d = dev.getInfo();
            Field field = ReflectionUtils.getDeclaredField(d, "on_off");
            field.setAccessible(true);
            // The string is stored as given, e.g. "on"; failures such as a missing field are
            // ignored silently.
            field.set(d, onoff);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 能否显示控制页面
     * 
     * @param dev
     * @return
     */
    public static boolean isShowInControl(Device dev)
    {
        // Types 0, 4, 7, 8, 770 and 65535 are excluded; every other type is shown.
        return dev.getType() != 7
               && dev.getType() != 0
               && dev.getType() != 4
               && dev.getType() != 770 && dev.getType() != 65535
               && dev.getType() != 8 ? true : false;
    }

    /**
     * 是否在首页上展示
     * 
     * @param obj
     * @return
     */
    public static boolean isShowInHomePage(Object obj)
    {
        if (obj instanceof Device)
        {
            Device dev = (Device) obj;
            // Excludes the control-page types plus 65536 to 65538, 1026, 1028 and 1030; objects
            // that aren't Devices are always shown.
            if (dev.getType() == 7 || dev.getType() == 0
                || dev.getType() == 8 || dev.getType() == 4
                || dev.getType() == 770 || dev.getType() == 65535
                || dev.getType() == 65536 || dev.getType() == 65537 || dev.getType() == 65538
                || dev.getType() == 1026 || dev.getType() == 1028
                || dev.getType() == 1030)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取设备的信息
     * 
     * @param dev
     * @param fieldname
     * @param defaultvalue
     * @return
     */
    public static <T> T getDevInfoValue(Device dev, String fieldname, T defaultvalue)
    {
        T value = defaultvalue;
        try
        {
            DevInfo devinfo = dev.getInfo();
            // getDeclaredField searches only the runtime class, not its superclasses, so an
            // inherited field yields the default.
            Field field = devinfo.getClass().getDeclaredField(fieldname);
            field.setAccessible(true);
            // The cast is unchecked: a wrong T fails with ClassCastException at the caller, not
            // here.
            value = (T) field.get(devinfo);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return value;
    }

    /**
     * 获取ZB设备的信息
     * 
     * @param dev
     * @param fieldname
     * @param defaultvalue
     * @return
     */
    public static <T> T getZBDevInfoValue(Device dev, String fieldname, T defaultvalue)
    {
        T value = defaultvalue;
        try
        {
            DevInfo devinfo = dev.getInfo();
            // Looks the field up on ZBDevInfo itself, so its fields are found for any subclass; if
            // the info isn't a ZBDevInfo, get throws and the default is returned.
            Field field = ZBDevInfo.class.getDeclaredField(fieldname);
            field.setAccessible(true);
            value = (T) field.get(devinfo);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return value;
    }

    /**
     * 设置设备的信息
     * 
     * @param dev
     * @param fieldname
     * @param value
     */
    public static void setDevInfoValue(Device dev, String fieldname, Object value)
    {
        try
        {
            DevInfo devinfo = dev.getInfo();
            Field f = devinfo.getClass().getDeclaredField(fieldname);
            f.setAccessible(true);
            // A value of the wrong type throws IllegalArgumentException, which is logged and
            // leaves the field unchanged.
            f.set(devinfo, value);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 获取string文件里的desciption id
     * 
     * @return
     */
    public static int getDevTypeDesId(Device dev)
    {
        String devcls = dev.getInfo().getClass().getSimpleName();
        // E.g. "Shade" becomes "dt_shade"; getIdentifier returns 0 when no such string resource
        // exists.
        String descId = "dt_" + devcls.toLowerCase();
        return MyApp.getAppContext().getResources().getIdentifier(descId, "string", MyApp.getAppContext().getPackageName());
    }

    /**
     * 获取设备所在房间的名称
     * 
     * @param dev
     * @return
     */
    public static String getRoomName(Device dev)
    {
        // An unknown room id gives an empty name.
        Room r = MemoryCache.memRoom.get(dev.getRoom_id());
        return r != null ? r.getName() : "";
    }

    public static String getRoomName(int devid)
    {
        return getRoomName(MemoryCache.memDevice.get(devid));
    }

    public static boolean isCIEDevice(Device dev)
    {
        int type = dev.getType();
        return type == 770 || type == 1026
               || type == 1028 || type == 1030
               || type == 10;
    }

    /**
     * 获取布防状态
     * 
     * @return
     */
    public static boolean getArmStatus()
    {
        boolean isArm = false;
        // Only the first type-7 device is read, its info cast to ZBCoordinator; with none, false.
        for (Device dev : MemoryCache.memDevice.devices)
        {
            if (dev.getType() == 7)
            {
                isArm = ((ZBCoordinator) dev.getInfo()).isArm();
                break;
            }
        }
        return isArm;
    }

    public static void setArmStatus(boolean istrue)
    {
        for (Device dev : MemoryCache.memDevice.devices)
        {
            if (dev.getType() == 7)
            {
                // Goes through setDevInfoValue, so "arm" must be declared on the info's own class;
                // with no type-7 device nothing changes.
                DeviceUtils.setDevInfoValue(dev, "arm", istrue);
                break;
            }

        }

    }
}
