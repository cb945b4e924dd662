/*
 * Builds scenes by id: 1 yields a RaceScene using the context from getContext(), and any other id
 * throws a RuntimeException naming it.
 */
package com.belletra.jsbc.scene;

import com.belletra.f3d.components.GameSettings;
import com.belletra.f3d.scene.RenderContext;

public class SceneFactory extends GameSettings {
    @Override
    public RenderContext createScene(int id) {
        final int RACE_MAP = 1;
        switch (id) {
        case RACE_MAP:
            return new RaceScene(id, getContext());
        }
        throw new RuntimeException("Undefined Scene! id: " + id);
    }
}
