package app.audio;

/**
 * Value class: equals, hashCode and toString cover all seven fields, including the callback,
 * activity and ad manager.
 */
public final class AudioPlayerModel {
    public final String name;
    public final Boolean isFavorite;
    public final g.d.a.b_2<Boolean, g.b_2> favoriteCallback;
    public final int audioFile;
    public final int drawableFile;
    public final d.b.c.h activity;
    public final InterstitialAdManager adManager;

    @Override
    public int hashCode() {
        String currentName = this.name;
        int result = (currentName != null ? currentName.hashCode() : 0) * 31;
        Boolean favorite = this.isFavorite;
        result = (result + (favorite != null ? favorite.hashCode() : 0)) * 31;
        g.d.a.b_2<Boolean, g.b_2> callback = this.favoriteCallback;
        result = (((result + (callback != null ? callback.hashCode() : 0)) * 31 + this.audioFile)
                * 31 + this.drawableFile) * 31;
        d.b.c.h currentActivity = this.activity;
        result = (result + (currentActivity != null ? currentActivity.hashCode() : 0)) * 31;
        InterstitialAdManager manager = this.adManager;
        return result + (manager != null ? manager.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance returns true at once. Otherwise every field must match, and audioFile
        // and drawableFile compare by value.
        if (this != other) {
            if (other instanceof AudioPlayerModel) {
                AudioPlayerModel model = (AudioPlayerModel) other;
                if (g.d.b.b_2.a(this.name, model.name) && g.d.b.b_2.a(this.isFavorite, model.isFavorite)
                        && g.d.b.b_2.a(this.favoriteCallback, model.favoriteCallback)
                        && this.audioFile == model.audioFile
                        && this.drawableFile == model.drawableFile && g.d.b.b_2.a(this.activity, model.activity)
                        && g.d.b.b_2.a(this.adManager, model.adManager)) {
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


    public AudioPlayerModel(String name, Boolean isFavorite, g.d.a.b_2<? super Boolean, g.b_2> favoriteCallback, int audioFile, int drawableFile, d.b.c.h activity, InterstitialAdManager adManager) {
        g.d.b.b_2.d(name, "name");
        g.d.b.b_2.d(favoriteCallback, "favoriteCallback");
        g.d.b.b_2.d(activity, "activity");
        this.name = name;
        this.isFavorite = isFavorite;
        // Unchecked cast that narrows the callback's wildcard type; no check happens here.
        this.favoriteCallback = (g.d.a.b_2<Boolean, g.b_2>) favoriteCallback;
        this.audioFile = audioFile;
        this.drawableFile = drawableFile;
        this.activity = activity;
        this.adManager = adManager;
    }
}
