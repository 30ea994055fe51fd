/*
 * Holds the camera ID the caretaker keeps; it is -1 until set.
 */
package cn.v6.garnetro.v6streamer.utils.memo;

public class StreamerMemento {
    private int cameraID = -1;

    public int getCameraID() {
        return cameraID;
    }

    public void setCameraID(int cameraID) {
        this.cameraID = cameraID;
    }
}
