/*
 * An abstract base that only passes its activity to the resource helper and adds no behaviour of
 * its own.
 */
package app.edit.recognize;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseOverlayController extends ActivityResourceHelper {
    public BaseOverlayController(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }
}
