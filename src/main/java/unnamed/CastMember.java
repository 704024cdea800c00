package unnamed;

/** One TMDB cast entry: the actor's name, the character played and the profile photo URL (may be null). */
public final class CastMember {
    private final String name;
    private final String character;
    private final String profileUrl;

    public CastMember(String name, String character, String profileUrl) {
        this.name = name;
        this.character = character;
        // profileUrl is stored as given, null included, so readers must check it.
        this.profileUrl = profileUrl;
    }

    public String getName() {
        return name;
    }

    public String getCharacter() {
        return character;
    }

    public String getProfileUrl() {
        return profileUrl;
    }
}
