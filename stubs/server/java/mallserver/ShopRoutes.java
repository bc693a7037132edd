// Stand-in for the mall's server (not part of the app): shop data (global config, home page,
// goods, comments, cart), computed from catalogue.json and the per-account state.
package mallserver;

class ShopRoutes {
    private final MallServer s;

    ShopRoutes(MallServer s) {
        this.s = s;
    }

    void register() {
    }
}
