/*
 * Keeps the player's last queue and position between runs. The Media list is written with Java
 * serialization to one file under the app root directory, and the index goes to a blankj SPUtils
 * store named by player under the key "index". Reading back uses an ObjectInputStream whose
 * resolveClass consults isHistoryClass, so any class outside the allowed prefixes aborts
 * deserialization. Each save replaces the previous contents.
 */
package com.eltevik.ddfm.mediaplayer.recoder;

import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.utils.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.List;

public class HistoryRecord {

    /**
     * Fixed path built from Constants.appRootDir; every read and write uses it.
     */
    public String historyPath = Constants.appRootDir + File.separator + "history";

    public String player = "player_file";

    /**
     * 读取Object文件
     */
    public List<Media> getLastPlayList() {

        // Delegates to readObject, so the result may be null.
        return readObject();
    }

    /**
     * 播放器上次退出时的位置
     */
    public int getLastPlayPosition() {
        // Gives 0 when no index has been saved yet.
        return SPUtils.getInstance(player).getInt("index", 0);
    }

    /**
     * 保存当前播放的列表信息
     */
    public void saveMediaList(List<Media> list) {

        writeObject(list);
    }

    /**
     * 保存当前播放位置
     */
    public void saveMediaIndex(int index) {
        SPUtils.getInstance(player).put("index", index);
    }


    public void writeObject(Object object) {

        // A null argument is ignored, so the earlier file stays as it was.
        if (object == null) {
            return;
        }
        FileOutputStream outputStream = null;
        try {
            // FileOutputStream truncates an existing file, so the file holds only the latest list.
            outputStream = new FileOutputStream(historyPath);
            ObjectOutputStream objectOutputStream
                    = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(object);
            outputStream.close();
            LogUtils.i("get cache");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, and also when opening, reading or the class check
     * fails, because every exception is caught.
     */
    public List<Media> readObject() {

        List<Media> list = null;
        FileInputStream inputStream = null;
        try {
            File file = new File(historyPath);
            if (!file.exists()) {
                return null;
            }
            inputStream = new FileInputStream(historyPath);
            ObjectInputStream objectInputStream
                    = new ObjectInputStream(inputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // The class is resolved first and then checked; a rejection throws
                    // InvalidClassException, which the IOException handler catches, leaving list
                    // null.
                    Class<?> clazz = super.resolveClass(desc);
                    if (!isHistoryClass(clazz)) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in history file");
                    }
                    return clazz;
                }
            };
            list = (List<Media>) objectInputStream.readObject();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("读入失败");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
        return list;
    }

    /**
     * Arrays are unwrapped to their element type first, e.g. Media[] is judged as
     * com.eltevik.ddfm.bean.Media and accepted. Primitives pass; any class outside java.lang,
     * java.util and com.eltevik.ddfm is rejected.
     */
    private static boolean isHistoryClass(Class<?> clazz) {
        Class<?> type = clazz;
        while (type.isArray()) {
            type = type.getComponentType();
        }
        if (type.isPrimitive()) {
            return true;
        }
        String name = type.getName();
        return name.startsWith("java.lang.")
                || name.startsWith("java.util.")
                || name.startsWith("com.eltevik.ddfm.");
    }
}
