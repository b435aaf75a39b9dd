/*
 * Describes one download task (ids, name, lengths, file location, status, date and source JSON),
 * with every value stored as a String. It can be built empty, from ten explicit values, or from a
 * JSON object, and it is Serializable so it can be passed whole. The public String constants are
 * key names spelled like the private fields, and the int constants name the task states.
 */
package com.eltevik.ddfm.bean;

import com.eltevik.ddfm.utils.FileUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据
 */
public class DownloadBean implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable only while the field layout stays compatible
     * with it.
     */
    private static final long serialVersionUID = 1;

    //当前任务下载状态需要的静态变量 标识
    public static final int STATUS_IN_QUEUE = 1;//当前任务处于下载队列状态
    /**
     * The state values are not in order of progress (queued 1, downloading 100, paused 0, finished
     * 2, delete -1), so compare them for equality, not by range.
     */
    public static final int STATUS_DOWNLOADING = 100;//当前任务正在下载状态
    public static final int STATUS_PAUSE = 0;//当前任务暂停下载状态
    public static final int STATUS_FINISH = 2;//下载完成状态
    public static final int STATUS_TOBE_DELETE = -1;//需要删除的状态


    /**
     * Each key equals its field name. The Status field is a String while the state constants above
     * are ints.
     */
    public static final String code = "Code";// 编号
    public static final String name = "Name";// 名称
    public static final String mediaID = "MediaID";// 媒体id
    public static final String sumLength = "SumLength";// 总长度
    public static final String downloadedLength = "DownloadedLength";//下载长度
    public static final String fileURI = "FileURI";// 文件路径
    public static final String filePath = "FilePath";// 文件存放路径
    public static final String status = "Status";// 状态
    private String Code;// 编号
    private String Name;// 名称

    private String MediaID;// 媒体id
    private String SumLength;// 总长度
    private String DownloadedLength;//下载长度
    private String FileURI;// 文件路径
    private String FilePath;// 文件存放路径
    private String Status;// 状态
    private String downloadDate;
    private String audioJson;

    public DownloadBean() {
        super();
    }

    public DownloadBean(String code, String name, String sumLength, String downloadedLength, String fileURI, String mediaID, String filePath, String status, String downloadDate, String audioJson) {
        super();
        Code = code;
        Name = name;
        SumLength = sumLength;
        DownloadedLength = downloadedLength;
        FileURI = fileURI;
        MediaID = mediaID;
        FilePath = filePath;
        Status = status;
        this.downloadDate = downloadDate;
        this.audioJson = audioJson;
    }

    /**
     * Fills only Code, Name, DownloadedLength, MediaID, Status, downloadDate and audioJson,
     * leaving SumLength, FileURI and FilePath null. A missing key throws JSONException, which is
     * printed and swallowed, so fields set before the failure keep their values.
     */
    public DownloadBean(JSONObject jsonObject) {
        super();

        try {
            Code = jsonObject.getString("RowKey");
            Name = jsonObject.getString("Name");
            // Makes the name end with .mp3. For example, "Track" becomes "Track.mp3", while
            // "Track.mp3" is left as it is.
            if (!Name.endsWith(".mp3")) {
                Name += ".mp3";
            }
            DownloadedLength = "0";
            MediaID = jsonObject.getString("MeidaID");
            // A new task starts as "1", the string form of STATUS_IN_QUEUE, with zero bytes
            // downloaded.
            Status = "1";
            downloadDate = FileUtil.getStandTime();
            // Keeps the whole source object as text alongside the extracted fields.
            audioJson = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMediaID() {
        return MediaID;
    }

    public void setMediaID(String mediaID) {
        MediaID = mediaID;
    }

    public String getSumLength() {
        return SumLength;
    }

    public void setSumLength(String sumLength) {
        SumLength = sumLength;
    }

    public String getDownloadedLength() {
        return DownloadedLength;
    }

    public void setDownloadedLength(String downloadedLength) {
        DownloadedLength = downloadedLength;
    }

    public String getFileURI() {
        return FileURI;
    }

    public void setFileURI(String fileURI) {
        FileURI = fileURI;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public String toString() {
        // Leaves out downloadDate and audioJson, so log output does not include the stored JSON.
        return "Code:" + Code + ";Name:" + Name + ";SumLength:" + SumLength
                + ";DownloadedLength:" + DownloadedLength + ";FileURI:"
                + FileURI + ";MediaID:" + MediaID + ";FilePath:" + FilePath
                + ";Status:" + Status;
    }

    public String getDownloadDate() {
        return downloadDate;
    }

    public void setDownloadDate(String downloadDate) {
        this.downloadDate = downloadDate;
    }

    public String getAudioJson() {
        return audioJson;
    }

    public void setAudioJson(String audioJson) {
        this.audioJson = audioJson;
    }
}
