// Stand-in for the engine's configuration singleton.
package layaair.game.config;

public class config {
    private static final config instance = new config();

    public boolean m_bCheckNetwork = false;

    public static config GetInstance() {
        return instance;
    }
}
