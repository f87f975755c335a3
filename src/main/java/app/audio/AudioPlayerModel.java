/*
 * Value object for one sound: its display name, favorite flag, favorite callback, audio and
 * drawable resource ids, host activity and ad manager. equals, hashCode and toString all take
 * every one of the seven fields into account, so two models match only when each field does.
 */
package app.audio;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AudioPlayerModel {
    public final String name;
    public final Boolean isFavorite;
    public final Function1<Boolean, Unit> favoriteCallback;
    public final int audioFile;
    public final int drawableFile;
    public final AppCompatActivity activity;
    public final InterstitialAdManager adManager;

    @Override
    public int hashCode() {
        // Combines the field hashes in declaration order as
        // ((((((name*31+fav)*31+callback)*31+audioFile)*31+drawableFile)*31+activity)*31+adManager.
        // A null field adds 0, and int overflow simply wraps.
        String currentName = this.name;
        int result = (currentName != null ? currentName.hashCode() : 0) * 31;
        Boolean favorite = this.isFavorite;
        result = (result + (favorite != null ? favorite.hashCode() : 0)) * 31;
        Function1<Boolean, Unit> callback = this.favoriteCallback;
        result = (((result + (callback != null ? callback.hashCode() : 0)) * 31 + this.audioFile)
                * 31 + this.drawableFile) * 31;
        AppCompatActivity currentActivity = this.activity;
        result = (result + (currentActivity != null ? currentActivity.hashCode() : 0)) * 31;
        InterstitialAdManager manager = this.adManager;
        return result + (manager != null ? manager.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise the other object must be an
        // AudioPlayerModel with all seven fields equal.
        if (this != other) {
            if (other instanceof AudioPlayerModel) {
                AudioPlayerModel model = (AudioPlayerModel) other;
                // areEqual handles nulls, so two null isFavorite values match. The callback,
                // activity and manager are compared by their own equals.
                if (Intrinsics.areEqual(this.name, model.name) && Intrinsics.areEqual(this.isFavorite, model.isFavorite)
                        && Intrinsics.areEqual(this.favoriteCallback, model.favoriteCallback)
                        && this.audioFile == model.audioFile
                        && this.drawableFile == model.drawableFile && Intrinsics.areEqual(this.activity, model.activity)
                        && Intrinsics.areEqual(this.adManager, model.adManager)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        return "AudioPlayerModel(name=" + this.name + ", isFavorite=" + this.isFavorite + ", favoriteCallback=" + this.favoriteCallback + ", audioFile=" + this.audioFile + ", drawableFile=" + this.drawableFile + ", activity=" + this.activity + ", adManager=" + this.adManager + ")";
    }


    /**
     * name, favoriteCallback and activity must be non-null or construction throws. isFavorite and
     * adManager may be null.
     */
    public AudioPlayerModel(String name, Boolean isFavorite, Function1<? super Boolean, Unit> favoriteCallback, int audioFile, int drawableFile, AppCompatActivity activity, InterstitialAdManager adManager) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(favoriteCallback, "favoriteCallback");
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.name = name;
        this.isFavorite = isFavorite;
        // The cast narrows the wildcard type; a function that accepts a supertype of Boolean
        // accepts Boolean too.
        this.favoriteCallback = (Function1<Boolean, Unit>) favoriteCallback;
        this.audioFile = audioFile;
        this.drawableFile = drawableFile;
        this.activity = activity;
        this.adManager = adManager;
    }
}
