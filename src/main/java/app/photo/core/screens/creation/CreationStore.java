package app.photo.core.screens.creation;

import android.app.Activity;

import java.util.ArrayList;

/** Holds the list of saved creation paths that the screens share. */
public class CreationStore {

    public static ArrayList<String> creations = new ArrayList<>();

    public CreationStore(Activity activity, ArrayList<String> paths) {
        // Replaces the shared list with the given list itself, for every screen.
        creations = paths;
    }
}
