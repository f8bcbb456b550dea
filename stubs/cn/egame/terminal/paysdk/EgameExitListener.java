// Stand-in for the Egame pay SDK's exit prompt callback.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
    void exit();

    void cancel();
}
