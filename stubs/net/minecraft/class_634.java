// Stand-in for the game's network handler: sent chat is printed.
package net.minecraft;

public class class_634 {
    public void method_45729(String message) {
        System.out.println(message);
    }
}
