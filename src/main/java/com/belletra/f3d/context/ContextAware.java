package com.belletra.f3d.context;

/**
 * 需要 GameContext 的对象.
 */
public interface ContextAware {
    /**
     * Receives the context holding the game's engine objects.
     */
    void setGameContext(GameContext context);
}
