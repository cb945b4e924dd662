/*
 * Builds a row of coins under one shared root object, spaced along z, and applies scale,
 * visibility, collision mode, listener and id settings to every coin at once. layout spreads the
 * coins over the length last set by setLength, while the constructor uses a fixed step. detach
 * removes every coin from the world and nulls the arrays, after which any other method throws
 * NullPointerException.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.resource.Res;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public class GoldCoinLine {
    private GoldCoin[] coins;
    private Object3D root;
    private int length;

    public GoldCoinLine(int size, float scale, float offset, int id) {
        this.coins = new GoldCoin[size];

        DebugLog.log("gold position: " + ((Object3D) Res.object3Ds.get("gold")).J());

        root = Object3D.a();

        // Coin i sits at z = i × offset; example: size 5 and offset 100 give 0, 100, 200, 300 and
        // 400. Every coin starts with the same id.
        for (int i = 0; i < size; ++i) {
            coins[i] = GoldCoin.create(scale, id);
            coins[i].setOffset(0, 0, i * offset);
            coins[i].attachTo(root);
        }
    }

    public void clearTransforms() {
        for (GoldCoin coin : coins) {
            Object3D model = coin.getModel();
            model.C();
        }
    }

    /**
     * Only stored; the coins move on the next layout call.
     */
    public void setLength(int length) {
        this.length = length;
    }

    // spaces the coins evenly over the line length
    public void layout() {
        clearTransforms();
        for (int i = 0; i < coins.length; ++i) {
            // The step is length / count, with the last coin one step short of the end; example:
            // length 1000 and 4 coins give 0, 250, 500 and 750. A length of 0 stacks all coins at
            // 0.
            coins[i].setOffset(0, 0, (float) i * length / coins.length);
        }
    }

    public void setScale(float scale) {
        for (GoldCoin coin : coins) {
            coin.setScale(scale);
        }
    }

    public void translate(float x, float y, float z) {
        root.a(x, y, z);
    }

    public void setCollisionMode(int mode) {
        for (GoldCoin coin : coins) {
            Object3D model = coin.getModel();
            model.a(mode);
        }
    }

    /**
     * Count is clamped to the array size, and coins past count keep their current visibility.
     */
    public void setVisibleCount(int count, boolean visible) {
        if (count >= coins.length) {
            count = coins.length;
        }

        for (int i = 0; i < count; ++i) {
            Object3D model = coins[i].getModel();
            model.a(visible);
        }
    }

    public void setCollisionListener(CollisionListener listener) {
        for (GoldCoin coin : coins) {
            Object3D model = coin.getModel();
            model.a(listener);
        }
    }

    public void addToWorld(World world) {
        for (GoldCoin coin : coins) {
            Object3D model = coin.getModel();
            world.b(model);
        }
    }

    /**
     * Every coin must be non-null; each is removed with the given listener before the arrays are
     * dropped.
     */
    public void detach(World world, CollisionListener listener) {
        Preconditions.checkNotNull(coins);

        for (GoldCoin coin : coins) {
            Preconditions.checkNotNull(coin);
            coin.detach(world, listener);
        }

        coins = null;
        root = null;
    }

    public void setVisibility(boolean visible) {
        for (GoldCoin coin : coins) {
            Object3D model = coin.getModel();
            model.a(visible);
        }
    }

    // 重置根对象的变换，让行可以重用
    public void resetRoot() {
        root.D();
    }

    public void setCoinId(int value) {
        for (GoldCoin coin : coins) {
            coin.setId(value);
        }
    }

    /**
     * Returns the live array, or null after detach.
     */
    public GoldCoin[] getCoins() {
        return coins;
    }

    public Object3D getRoot() {
        return root;
    }
}
