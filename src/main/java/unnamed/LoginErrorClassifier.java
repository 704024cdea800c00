/*
 * Classifies a failed login response as 2 for rejected credentials and 1 for anything else.
 */
package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

public abstract class LoginErrorClassifier {
    /**
     * Matches an auth field set to 0, quoted or not, such as "auth": "0"}.
     */
    public static final Pattern authErrorPattern = Pattern.compile("\"auth\"\\s*:\\s*\"?0\"?\\s*[,}]");

    public static int classifyLoginError(int responseCode, String body) {
        // These status codes count as credential errors before the body is read.
        if (responseCode == 401 || responseCode == 403 || responseCode == 404) {
            return 2;
        }
        if (body == null || body.isEmpty()) {
            return 1;
        }
        String lowerCase = body.toLowerCase(Locale.ROOT);
        if (lowerCase.contains("invalid_auth") || lowerCase.contains("invalid_credentials") || lowerCase.contains("username or password is invalid")) {
            return 2;
        }
        return authErrorPattern.matcher(body).find() ? 2 : 1;
    }
}
