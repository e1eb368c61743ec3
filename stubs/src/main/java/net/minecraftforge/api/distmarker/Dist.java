// Stand-in for Forge's Dist (Forge is served by no registry here): the client or the server.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
