/*
 * Keeps one process-wide StreamerMemento behind a lazily created singleton. saveMemento ignores
 * null, so retrieveMemento always returns a memento. clearMemento resets it to a fresh one whose
 * camera ID is -1.
 */
package cn.v6.garnetro.v6streamer.utils.memo;

public class StreamerCaretaker {
    private StreamerMemento memento = new StreamerMemento();
    private static volatile StreamerCaretaker instance;

    public static StreamerCaretaker getInstance() {
        synchronized (StreamerCaretaker.class) {
            if (instance == null) {
                instance = new StreamerCaretaker();
            }
        }
        return instance;
    }

    public void clearMemento(){
        memento = new StreamerMemento();
    }

    public StreamerMemento retrieveMemento() {
        return memento;
    }

    public void saveMemento(StreamerMemento memento) {
        if (memento != null) {
            this.memento = memento;
        }
    }
}
