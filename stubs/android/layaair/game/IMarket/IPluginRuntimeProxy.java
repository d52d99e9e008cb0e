// Stand-in for the game engine's runtime-proxy interface: the host side the engine talks back to.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
