/*
 * Keeps the app's local SQLite copy of rooms, scene modes, devices and warning messages, and maps
 * rows to and from the model objects. A single connection is shared by every caller through static
 * fields, opened by the first getInstance call and reopened by resetDB. Most write methods run
 * inside a transaction, so a failure part way leaves the table as it was, and they report success
 * as a boolean. List-valued fields such as a room's mode ids and a device's info object are stored
 * as JSON text and decoded again on read.
 */
package com.melvira.smarthome.api.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvira.smarthome.api.cache.memory.MemoryCache;
import com.melvira.smarthome.api.config.Config;
import com.melvira.smarthome.api.model.MessageModel;
import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.Room;
import com.melvira.smarthome.api.model.dev.abs.DevInfo;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import e.DevInfoTypes;
import n.JsonUtil;

public class DBManager {

	/**
	 * Static, so every DBManager object works on the same helper and connection; constructing a
	 * new DBManager replaces both for all callers.
	 */
	private static DBHelper helper;
	private static SQLiteDatabase db;

	/**
	 * Lazily builds the instance from the context held by Config; the first call must come after
	 * Config has a context.
	 */
	public static DBManager getInstance() {
		if (localDBInstance == null) {
			localDBInstance = new DBManager(Config.getConfig().getContext());
		}
		return localDBInstance;
	}

	/**
	 * Closes the connection and the helper, ignoring any error such as an already closed handle,
	 * then drops the instance so getInstance opens a fresh connection right away.
	 */
	public static void resetDB() {
		try {
			db.close();
		} catch (Exception e) {
		}
		try {
			helper.close();
		} catch (Exception e) {
		}

		localDBInstance=null;
		getInstance();
	}

	private static DBManager localDBInstance = null;

	/**
	 * Opens the writable database at once, so the schema is created or upgraded by DBHelper here
	 * rather than on first query.
	 */
	public DBManager(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * 清除DB内设备、房间、情景模式表的数据
	 */
	public void clearData() {

		// These deletes run without a transaction; the memory caches are cleared afterwards so
		// MemoryCache does not keep rooms, modes or devices the tables no longer hold.
		db.execSQL("delete from Devices");
		db.execSQL("delete from Rooms");
		db.execSQL("delete from Modes");

		MemoryCache.memDevice.clear();
		MemoryCache.memMode.clear();
		MemoryCache.memRoom.clear();
	}

	//########################################################
	//房间表操作
	//########################################################
	public boolean Rooms_Refresh(ArrayList<Room> rooms) {
		// An empty list is accepted and leaves the table empty; only null is refused.
		if (rooms == null) {
			return false;
		}
		db.beginTransaction();
		// The delete runs inside the transaction, so if any insert throws, endTransaction without
		// success rolls back the delete too and the old rooms stay.
		db.execSQL("DELETE FROM Rooms");
		try {
			for (Room room : rooms) {
				// mode_ids holds the room's int array as JSON text; Room_Query turns it back with
				// int[].class.
				db.execSQL("INSERT INTO Rooms(room_id,name,pic,mode_ids) VALUES(?, ?, ?, ?)", new Object[]{room.getId(), room.getName(), room.getPic(), JsonUtil.toJson(room.getMode_id())});
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public void Room_Add(Room room) {
		db.beginTransaction();
		// Looks up the id inside the open transaction; if a row exists, the transaction ends with
		// nothing written and the stored room is left unchanged.
		Cursor c = db.rawQuery("Select * from Rooms where room_id=?", new String[]{room.getId() + ""});
		boolean addroom = c.moveToNext();
		c.close();
		if (addroom) {
			db.endTransaction();
			return;
		}
		try {
			db.execSQL("INSERT INTO Rooms(room_id,name,pic,mode_ids) VALUES(?, ?, ?, ?)", new Object[]{room.getId(), room.getName(), room.getPic(), JsonUtil.toJson(room.getMode_id())});
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			// On failure the transaction is not marked successful, so finally rolls back the
			// insert.
			return;
		} finally {
			db.endTransaction();
		}
	}

	public void Room_Delete(Room room) {
		db.beginTransaction();
		try {
			// A room with no stored row deletes nothing and still commits.
			db.execSQL("Delete from  Rooms where room_id = ?", new Object[]{room.getId()});
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			return;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取数据库内的房间总数
	 *
	 * @return  数据库内全部房间数量
	 */
	public int getRoomsCount() {

		// Stays 0 when the query fails; the error is only printed.
		int count = 0;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT count(*) FROM Rooms", null);
			if (c.moveToNext()) {
				count = c.getInt(0);
			}
		} catch (Exception ex) {
			System.out.println("SQLITE_ERROR:" + ex.getLocalizedMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}

	public boolean Room_Save(Room room) {
		db.beginTransaction();

		try {
			// Only updates; a room without a stored row is not added and the method still returns
			// true.
			db.execSQL("UPDATE Rooms set name=?,pic=?,mode_ids=? WHERE room_id=? ", new Object[]{room.getName(), room.getPic(), JsonUtil.toJson(room.getMode_id()), room.getId()});
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public boolean Rooms_AddOrUpdate(ArrayList<Room> rooms) {
		// Unlike Rooms_Refresh, an empty list returns false with no change.
		if (rooms == null || rooms.size() == 0) {
			return false;
		}
		db.beginTransaction();
		try {
			for (Room room : rooms) {
				// For each room the existence check decides between update and insert, all in one
				// transaction; for example ids 1 and 4 with only 1 stored update room 1 and insert
				// room 4, and an error on room 4 rolls back both.
				Cursor c = db.rawQuery("SELECT * FROM Rooms where room_id = ?", new String[]{room.getId() + ""});
				boolean finded = c.moveToNext();
				c.close();
				if (finded) {
					db.execSQL("UPDATE Rooms set name=?,pic=?,mode_ids=? WHERE room_id=? ", new Object[]{room.getName(), room.getPic(), JsonUtil.toJson(room.getMode_id()), room.getId()});
				} else {
					db.execSQL("INSERT INTO Rooms(room_id,name,pic,mode_ids) VALUES(?, ?, ?, ?)", new Object[]{room.getId(), room.getName(), room.getPic(), JsonUtil.toJson(room.getMode_id())});
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {

			return false;
		} finally {
			db.endTransaction();
		}
	}

	public ArrayList<Room> Room_Query() {
		ArrayList<Room> rooms = new ArrayList<>();
		// Reads every room; there is no filter or order.
		Cursor cursor = db.rawQuery("SELECT room_id,name,pic,mode_ids FROM Rooms", null);
		while (cursor.moveToNext()) {
			try {
				Room room = new Room();
				room.setId(cursor.getInt(0));
				room.setName(cursor.getString(1));
				room.setPic(cursor.getString(2));
				// A row whose fields fail to decode is skipped by the catch below, so the list can
				// be shorter than the table.
				room.setMode_id(JsonUtil.fromJson(cursor.getString(3),int[].class));
				rooms.add(room);
			} catch (Exception ex) {
			}

		}
		cursor.close();
		return rooms;
	}

	/**
	 * Empties the table but, unlike clearData, leaves MemoryCache.memRoom untouched.
	 */
	public boolean Room_Clean() {
		db.beginTransaction();
		try {
			db.execSQL("Delete from Rooms");
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}
	//########################################################
	//情景模式表操作
	//########################################################
	public boolean Modes_Refresh(ArrayList<Mode> modes) {
		// An empty or null list returns false and keeps the stored modes.
		if (modes == null || modes.size() == 0) {
			return false;
		}
		db.beginTransaction();
		// Deleted inside the transaction, so a failing insert restores the previous modes on
		// rollback.
		db.execSQL("DELETE FROM Modes");
		try {
			for (Mode mode : modes) {
				// use_count is not written, so new rows take the column's default from the schema.
				db.execSQL("INSERT INTO Modes(mode_id,name,pic,desc,room_id)VALUES(?, ?, ?, ?, ?)",
						new Object[]{mode.getId(), mode.getName(), mode.getPic(), mode.getDesc(), mode.getRoom_id()});
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public boolean Mode_Save(Mode mode) {
		db.beginTransaction();

		try {
			// This is the only mode write that sets use_count.
			db.execSQL("UPDATE Modes set name=?,pic=?,desc=?,room_id=?,use_count=? WHERE mode_id=? ", new Object[]{mode.getName(), mode.getPic(), mode.getDesc(), mode.getRoom_id(), mode.getUse_count(), mode.getId()});
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public boolean Mode_AddOrUpdate(ArrayList<Mode> modes) {
		if (modes == null || modes.size() == 0) {
			return false;
		}
		db.beginTransaction();
		try {
			for (Mode mode : modes) {
				// Existing rows keep their use_count, since the update below leaves that column
				// alone.
				Cursor c = db.rawQuery("SELECT * FROM Modes where mode_id = ?", new String[]{mode.getId() + ""});
				boolean finded = c.moveToNext();
				c.close();
				if (finded) {
					db.execSQL("UPDATE Modes set name=?,pic=?,desc=?,room_id=? WHERE mode_id=? ", new Object[]{mode.getName(), mode.getPic(), mode.getDesc(), mode.getRoom_id(), mode.getId()});
				} else {
					db.execSQL("INSERT INTO Modes(mode_id,name,pic,desc,room_id)VALUES(?, ?, ?, ?, ?)",
							new Object[]{mode.getId(), mode.getName(), mode.getPic(), mode.getDesc(), mode.getRoom_id()});
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public int getModesCount() {

		// Returns 0 if the query fails; the error is printed only.
		int count = 0;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT count(*) FROM Modes", null);
			if (c.moveToNext()) {
				count = c.getInt(0);
			}
		} catch (Exception ex) {
			System.out.println("SQLITE_ERROR:" + ex.getLocalizedMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}

	/**
	 * A roomId of -2 reads every mode; any other value returns only the modes whose room_id
	 * matches.
	 */
	public synchronized ArrayList<Mode> Mode_Query(int roomId) {
		Cursor cursor;
		ArrayList<Mode> modes = new ArrayList<>();
		if (roomId == -2) {
			cursor = db.rawQuery("SELECT mode_id,name,pic,desc,room_id,use_count FROM Modes", null);
		} else {
			cursor = db.rawQuery("SELECT mode_id,name,pic,desc,room_id,use_count FROM Modes WHERE room_id=?", new String[]{roomId + ""});
		}
		while (cursor.moveToNext()) {
			try {
				Mode mode = new Mode();
				mode.setId(cursor.getInt(0));
				mode.setName(cursor.getString(1));
				mode.setPic(cursor.getString(2));
				mode.setDesc(cursor.getString(3));
				mode.setRoom_id(cursor.getInt(4));
				mode.setUse_count(cursor.getInt(5));
				modes.add(mode);
			} catch (Exception ex) {
			}

		}
		cursor.close();
		return modes;

	}

	/**
	 * Clears the table only; MemoryCache.memMode is left as it is.
	 */
	public boolean Mode_Clean() {
		db.beginTransaction();
		try {
			db.execSQL("Delete  from Modes");
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}
	//########################################################
	//设备表操作
	//########################################################

	public boolean Devices_Refresh(ArrayList<Device> devices) {
		// Null or empty input returns false and keeps the current devices.
		if (devices == null || devices.size() == 0) {
			return false;
		}
		db.beginTransaction();
		// Inside the transaction, so a failed insert rolls back this delete as well.
		db.execSQL("DELETE FROM Devices");
		try {

			// One Gson instance serializes each device's info object to the JSON kept in the info
			// column.
			Gson g = new Gson();
			for (Device device : devices) {
				String devinfo = g.toJson(device.getInfo());

				// Every refreshed device is stored with is_new set to 0.
				db.execSQL("INSERT INTO Devices(dev_id,type,name,room_id,dev_order,online,pic,info,is_new)VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
						new Object[]
								{
										device.getId(),
										device.getType(),
										device.getName(),
										device.getRoom_id(),
										device.getOrder(),
										setBoolean(device.isOnline()),
										device.getPic(),
										devinfo,
										setBoolean(false)
								});
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public void Devices_Delete(Device device) {
		db.beginTransaction();
		try {
			// Matches by dev_id only; a missing row deletes nothing and still commits.
			db.execSQL("Delete From  Devices WHERE dev_id=?", new Object[]{device.getId()});
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			return;
		} finally {
			db.endTransaction();
		}
	}

	public void Devices_Add(Device device) {
		db.beginTransaction();
		// An existing dev_id ends the transaction and returns, so the stored device is not
		// overwritten.
		Cursor c = db.rawQuery("Select * from Devices where dev_id=?", new String[]{device.getId() + ""});
		boolean adddevice = c.moveToNext();
		c.close();
		if (adddevice) {
			db.endTransaction();
			return;
		}
		try {
			Gson g = new Gson();
			String devinfo = g.toJson(device.getInfo());
			db.execSQL("INSERT INTO Devices(dev_id,type,name,room_id,dev_order,online,pic,info,is_new)VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[]
			{
					device.getId(),
					device.getType(),
					device.getName(),
					device.getRoom_id(),
					device.getOrder(),
					setBoolean(device.isOnline()),
					device.getPic(),
					devinfo,
					setBoolean(false)
			});
			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			db.endTransaction();
		}
	}

	public boolean Devices_Save(Device device) {
		db.beginTransaction();
		try {
			Gson g = new Gson();
			String devinfo = g.toJson(device.getInfo());
			// Unlike the list version below, this update also writes use_count; is_new is never
			// changed here.
			db.execSQL("UPDATE Devices set type=?,name=?,room_id=?,dev_order=?,online=?,pic=?,info=?,use_count=? WHERE dev_id=?",
					new Object[]
			{
					device.getType(),
					device.getName(),
					device.getRoom_id(),
					device.getOrder(),
					setBoolean(device.isOnline()),
					device.getPic(),
					devinfo,
					device.getUse_count(),
					device.getId()
			});
			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Updates each device by id in one transaction; a device with no stored row is skipped, and
	 * use_count and is_new keep their stored values.
	 */
	public boolean Devices_Save(ArrayList<Device> devices) {
		if (devices == null || devices.size() == 0) {
			return false;
		}
		db.beginTransaction();
		try {
			Gson g = new Gson();
			for (int i = 0; i < devices.size(); i++) {
				Device device = devices.get(i);
				String devinfo = g.toJson(device.getInfo());
				db.execSQL("UPDATE Devices set type=?,name=?,room_id=?,dev_order=?,online=?,pic=?,info=? WHERE dev_id=?",
						new Object[]
				{
						device.getType(),
						device.getName(),
						device.getRoom_id(),
						device.getOrder(),
						setBoolean(device.isOnline()),
						device.getPic(),
						devinfo,

						device.getId()
				});
			}

			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Upserts by dev_id in one transaction; updates keep is_new and use_count, inserts start with
	 * is_new 0.
	 */
	public boolean Devices_AddOrUpdate(ArrayList<Device> devices) {
		if (devices == null || devices.size() == 0) {
			return false;
		}
		db.beginTransaction();
		try {
			Gson g = new Gson();
			for (Device device : devices) {
				String devinfo = g.toJson(device.getInfo());
				Cursor c = db.rawQuery("SELECT * FROM Devices where dev_id=? ", new String[]{device.getId() + ""});
				boolean finded = c.moveToNext();
				c.close();
				if (finded) {
					db.execSQL("UPDATE Devices set type=?,name=?,room_id=?,dev_order=?,online=?,pic=?,info=? WHERE dev_id=?",
							new Object[]
					{
							device.getType(),
							device.getName(),
							device.getRoom_id(),
							device.getOrder(),
							setBoolean(device.isOnline()),
							device.getPic(),
							devinfo,

							device.getId()
					});
				} else {
					db.execSQL("INSERT INTO Devices(dev_id,type,name,room_id,dev_order,online,pic,info,is_new)VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[]
					{
							device.getId(),
							device.getType(),
							device.getName(),
							device.getRoom_id(),
							device.getOrder(),
							setBoolean(device.isOnline()),
							device.getPic(),
							devinfo,
							setBoolean(false)
					});
				}
			}

			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * First removes the devices of roomId, or of every room for -2, inside the same transaction,
	 * then upserts the list, so the room ends up with exactly the given devices; if anything
	 * throws, the delete is rolled back too.
	 */
	public synchronized boolean Devices_AddOrUpdate(ArrayList<Device> devices, int roomId) {
		if (devices == null || devices.size() == 0) {
			return false;
		}
		db.beginTransaction();
		if (roomId == -2) {
			db.execSQL("DELETE FROM Devices ");
		} else {
			db.execSQL("DELETE FROM Devices where room_id=?", new String[]{roomId + ""});
		}

		try {
			Gson g = new Gson();
			for (Device device : devices) {
				String devinfo = g.toJson(device.getInfo());
				// Rows of roomId are already gone, so this finds only devices stored under another
				// room; for roomId 3 and a device 7 stored in room 5, device 7 is updated and
				// takes the room_id it carries now.
				Cursor c = db.rawQuery("SELECT * FROM Devices where dev_id=? ", new String[]{device.getId() + ""});
				boolean finded = c.moveToNext();
				c.close();
				if (finded) {
					db.execSQL("UPDATE Devices set type=?,name=?,room_id=?,dev_order=?,online=?,pic=?,info=? WHERE dev_id=?",
							new Object[]
					{
							device.getType(),
							device.getName(),
							device.getRoom_id(),
							device.getOrder(),
							setBoolean(device.isOnline()),
							device.getPic(),
							devinfo,

							device.getId()
					});
				} else {
					db.execSQL("INSERT INTO Devices(dev_id,type,name,room_id,dev_order,online,pic,info,is_new)VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[]
					{
							device.getId(),
							device.getType(),
							device.getName(),
							device.getRoom_id(),
							device.getOrder(),
							setBoolean(device.isOnline()),
							device.getPic(),
							devinfo,
							setBoolean(false)
					});
				}
			}

			db.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public int getDevicesCount() {
		// Returns 0 on any error; nothing is logged.
		int count = 0;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT count(*) FROM Devices", null);
			if (c.moveToNext()) {
				count = c.getInt(0);
			}
		} catch (Exception ex) {
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return count;
	}

	public ArrayList<Device> Devices_Query() {
		Gson g = new Gson();
		Cursor cursor;
		ArrayList<Device> devices = new ArrayList<>();
		// Column 9 holds use_count; reading by index means this list and the getters below must
		// stay in the same order.
		cursor = db.rawQuery("SELECT dev_id,type,name,room_id,dev_order,online,pic,info,is_new is_new,use_count FROM Devices", null);
		while (cursor.moveToNext()) {
			try {
				Device device = new Device();
				device.setId(cursor.getInt(0));
				device.setType(cursor.getInt(1));
				device.setName(cursor.getString(2));
				device.setRoom_id(cursor.getInt(3));
				device.setOrder(cursor.getInt(4));
				// online is stored as 1 or 0, so only a stored 1 reads back as online.
				device.setOnline(cursor.getInt(5) == 1);
				device.setPic(cursor.getString(6));
				// The JSON is parsed into the info class that DevInfoTypes picks for the device
				// type, so the type must be set before this line; a parse error skips the whole
				// row.
				DevInfo info = g.fromJson(cursor.getString(7), DevInfoTypes.getInfoClass(device.getType()));
				device.setInfo(info);
				device.setUse_count(cursor.getInt(9));

				devices.add(device);
			} catch (Exception ex) {
			}

		}
		cursor.close();
		return devices;
	}

	public ArrayList<Device> Devices_Query(int roomId) {
		Gson g = new Gson();
		Cursor cursor;
		ArrayList<Device> devices = new ArrayList<>();
		// Same mapping as Devices_Query(); -2 reads every device, other values filter on room_id.
		if (roomId == -2) {
			cursor = db.rawQuery("SELECT dev_id,type,name,room_id,dev_order,online,pic,info,is_new is_new,use_count FROM Devices", null);
		} else {
			cursor = db.rawQuery("SELECT dev_id,type,name,room_id,dev_order,online,pic,info,is_new is_new,use_count FROM Devices WHERE room_id=?", new String[]{roomId + ""});
		}
		while (cursor.moveToNext()) {
			try {
				Device device = new Device();
				device.setId(cursor.getInt(0));
				device.setType(cursor.getInt(1));
				device.setName(cursor.getString(2));
				device.setRoom_id(cursor.getInt(3));
				device.setOrder(cursor.getInt(4));
				device.setOnline(cursor.getInt(5) == 1);
				device.setPic(cursor.getString(6));
				DevInfo info = g.fromJson(cursor.getString(7), DevInfoTypes.getInfoClass(device.getType()));
				device.setInfo(info);
				device.setUse_count(cursor.getInt(9));
				devices.add(device);
			} catch (Exception ex) {
			}

		}
		cursor.close();
		return devices;

	}

	//########################################################
	//异常消息操作
	//########################################################

	public boolean WarningMessage_Exist(MessageModel msg) {
		Cursor cursor = null;
		try {
			// Checks the WarningMessage table by msg_id and returns true as soon as at least one
			// row matches.
			cursor = db.rawQuery("SELECT * FROM WarningMessage Where msg_id =?", new String[]{msg.getId() + ""});
			int c = cursor.getCount();
			return c > 0;
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// 查询出错时按已存在处理
		return true;
	}

	public boolean WarningMessage_Add(MessageModel msg) {
		// Duplicates are judged by time_ alone: a message whose time string already exists is not
		// inserted. The method returns false in both cases.
		Cursor cursor = db.rawQuery("SELECT * from Message where time_=?", new String[]{msg.getTime()});
		if (!cursor.moveToNext()) {
			db.execSQL("INSERT INTO Message(msg_id,dev_id,area_id,type_,desc_,time_)VALUES(?, ?, ?, ?,?,?)", new Object[]{msg.getId(), msg.getDevId(), msg.getAreaId(), msg.getType(), msg.getDesc(), msg.getTime()});
		}
		cursor.close();
		return false;
	}

	public boolean WarningMessage_Read(MessageModel msg) {
		// Sets flag to 0 for the row whose _id equals the model's id, which takes it out of
		// WarningMessage_UnReadCount; it always returns false.
		db.execSQL("UPDATE Message set flag=? where _id=?", new Object[]{0, msg.getId()});
		return false;
	}

	public boolean WarningMessage_ReadAll() {
		// Sets flag 0 on every message, so the unread count becomes 0.
		db.execSQL("UPDATE Message set flag=? ", new Object[]{0});
		return false;
	}

	public int WarningMessage_UnReadCount() {
		// Counts rows with flag 1, the value that Read and ReadAll set back to 0.
		Cursor cursor = db.rawQuery("SELECT Count(*) from Message where flag=1", null);
		int c = 0;
		if (cursor.moveToNext()) {
			c = cursor.getInt(0);

		}
		cursor.close();
		return c;
	}

	public ArrayList<MessageModel> WarningMessage_Query(int type, int isshow, int flag, int bypass) {
		// Each argument becomes a column condition; HashMap order is not fixed, so the conditions
		// may appear in any order, which does not change an AND filter.
		HashMap<String, Integer> map = new HashMap<>();
		map.put("type_", type);
		map.put("is_show", isshow);
		map.put("flag", flag);
		map.put("bypass", bypass);

		// Integer.MIN_VALUE 表示不按该字段过滤
		if (type == Integer.MIN_VALUE) {
			map.remove("type_");
		}
		if (isshow == Integer.MIN_VALUE) {
			map.remove("is_show");
		}
		if (flag == Integer.MIN_VALUE) {
			map.remove("flag");
		}
		if (bypass == Integer.MIN_VALUE) {
			map.remove("bypass");
		}
		String sql = "";
		// With all four arguments at Integer.MIN_VALUE no where clause is added and every message
		// is returned.
		if (map.size() > 0) {
			sql += " where ";
			Object[] keys = map.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				// The values are ints joined straight into the text; for example type 2 with the
				// rest at Integer.MIN_VALUE gives " where type_=2  order by time_ desc".
				sql+=keys[i]+"="+map.get(keys[i])+" ";
				if (i!=keys.length-1){
					sql+=" and ";
				}
			}
		}
		// Newest first, as long as time_ strings sort in time order as text.
		sql+=" order by time_ desc";

		Cursor cursor = db.rawQuery("select _id,msg_id,area_id,dev_id,type_,desc_,time_,flag,is_show,bypass from Message "+sql, null);
		ArrayList<MessageModel> msgs = new ArrayList<>();
		while (cursor.moveToNext()) {
			try {
				MessageModel msg = new MessageModel();
				msg.setId(cursor.getInt(0));
				msg.setMsg_id(cursor.getInt(1));
				msg.setAreaId(cursor.getInt(2));
				msg.setDevId(cursor.getInt(3));
				msg.setType(cursor.getInt(4));
				msg.setDesc(cursor.getString(5));
				msg.setTime(cursor.getString(6));
				// flag and is_show read as true for a stored 1, while bypass reads as true for a
				// stored 0.
				msg.setFlag((cursor.getInt(7) == 1));
				msg.setShow((cursor.getInt(8) == 1));
				msg.setBypass((cursor.getInt(9) == 0));
				msgs.add(msg);
			} catch (Exception ex) {
			}

		}
		cursor.close();
		return msgs;
	}

	public boolean WarningMessage_Clear() {
		// Deletes all messages with no transaction and always returns true.
		db.execSQL("delete from Message");
		return true;
	}

	/**
	 * Any non-zero column value counts as true, so a stored 2 also reads as true.
	 */
	private boolean getBoolean(Cursor c, int id) {
		return c.getInt(id) != 0;
	}

	/**
	 * Turns a boolean into the 1 or 0 kept in integer columns such as online and is_new.
	 */
	private int setBoolean(boolean b) {
		return b ? 1 : 0;
	}

	public void closeDB() {

		// Closes the shared static connection for every caller; resetDB opens a new one.
		db.close();
	}

}
