/*
 * Declares every query and command a client can send to the audio service: loading and editing the
 * queue, transport control, cover, title and artist lookups for the current, next and previous
 * items, and playback settings. A client gets an implementation through Stub.asInterface on the
 * binder it was handed. It registers IAudioServiceCallback objects to hear about changes. Methods
 * that declare RemoteException force callers to catch it even though calls stay in process.
 */
package com.eltevik.ddfm.mediaplayer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.eltevik.ddfm.bean.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio service's interface to its clients over Binder. The service runs in the app's own
 * process, so a client gets the service's Stub itself and calls it directly.
 */
public interface IAudioService extends android.os.IInterface {

    boolean isPlaying() throws RemoteException;

    boolean hasMedia() throws RemoteException;

    String getAlbum() throws RemoteException;

    Bitmap getCoverNext() throws RemoteException;

    Bitmap getCoverPrev() throws RemoteException;

    String getArtist() throws RemoteException;

    String getArtistNext() throws RemoteException;

    String getArtistPrev() throws RemoteException;

    String getTitle() throws RemoteException;

    String getTitleNext() throws RemoteException;

    String getTitlePrev() throws RemoteException;

    Bitmap getCover();

    void addAudioCallback(IAudioServiceCallback callback) throws RemoteException;

    void removeAudioCallback(IAudioServiceCallback callback) throws RemoteException;

    int getTime() throws RemoteException;

    int getLength() throws RemoteException;

    /**
     * Takes the queue as location strings; loadMedia takes the same arguments with Media objects
     * instead.
     */
    void load(List<String> mediaPathList, int position, boolean startFromBeginning) throws RemoteException;

    void loadMedia(List<Media> mediaList, int position, boolean startFromBeginning) throws RemoteException;

    void playIndex(int position) throws RemoteException;

    void next() throws RemoteException;

    /**
     * Unlike most members, remove, removeLocation, getCover, isShuffling, getMediaLocations and
     * getRepeatType declare no RemoteException, so callers need no catch around them.
     */
    void remove(int position);

    void removeLocation(String location);

    /**
     * NullPointerException is unchecked, so listing it forces no catch on callers; it only flags
     * the possibility to readers.
     */
    Media getCurrentMedia() throws RemoteException, NullPointerException;

    String getCurrentMediaLocation() throws RemoteException;

    void previous() throws RemoteException;

    void setTime(long time) throws RemoteException;

    ArrayList<Media> getMediaList() throws RemoteException;

    void append(List<String> mediaPathList) throws RemoteException;

    void appendMedia(List<Media> mediaList) throws RemoteException;

    void moveItem(int positionStart, int positionEnd) throws RemoteException;

    int getCurrentPlayPosition() throws RemoteException;

    void stop() throws RemoteException;

    void showWithoutParse(int index) throws RemoteException;

    boolean hasNext() throws RemoteException;

    boolean hasPrevious() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    void refreshNotification() throws RemoteException;

    void shuffle() throws RemoteException;

    boolean isShuffling();

    List<String> getMediaLocations();

    int getRepeatType();

    void setRepeatType(int repeatType) throws RemoteException;

    void setVolume(float volume) throws RemoteException;

    void detectHeadset(boolean enable) throws RemoteException;

    float getRate() throws RemoteException;

    /**
     * Local-side stub: the service's implementation, registered under DESCRIPTOR so that
     * asInterface finds it in the same process.
     */
    abstract class Stub extends android.os.Binder implements IAudioService {
        /**
         * Key under which the constructor registers this object and asInterface looks it up; both
         * must use the same string, or asInterface returns null.
         */
        private static final String DESCRIPTOR = "com.eltevik.ddfm.mediaplayer.IAudioService";

        public Stub() {
            // attachInterface makes queryLocalInterface(DESCRIPTOR) on this binder return the Stub
            // itself, which lets asInterface hand back the object with no proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local Stub behind obj, or null for a null binder or a binder from another process
         * (the service is never started in one).
         */
        public static IAudioService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IAudioService ? (IAudioService) iin : null;
        }

        /**
         * Stub is its own binder, so the implementation and the binder a client receives are the
         * same object.
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
