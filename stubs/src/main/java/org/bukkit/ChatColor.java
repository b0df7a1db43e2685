// Stand-in of the Bukkit API.
package org.bukkit;

public enum ChatColor{
    /**
     * Bukkit defines more colours.
     */
    WHITE('f'), YELLOW('e'), GOLD('6'), RED('c'), DARK_RED('4');

    private final char code;

    ChatColor(char code){
        this.code = code;
    }

    @Override
    public String toString(){
        return "\u00a7" + code;
    }
}
