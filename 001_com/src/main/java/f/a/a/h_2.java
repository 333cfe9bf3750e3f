/*
 * Rewrites a property name into one of four naming styles, choosing the branch by the constant's
 * ordinal, so the case numbers follow declaration order. Only the ASCII letters A–Z and a–z change
 * case, by adding or subtracting the space character's code, 32. The camel and Pascal branches
 * touch only the first character; the snake and kebab branches lower every capital and put a
 * separator before it unless it starts the name. Anything unmatched is returned as given.
 */
package f.a.a;

public enum h_2 {
    CamelCase,
    PascalCase,
    SnakeCase,
    KebabCase;

    // Converts a property name into this naming style.
    public String Ic(String property) {
        switch (this.ordinal()) {
            case 0: {
                // charAt(0) throws on an empty name in this branch and the next; the separator
                // branches return "" instead.
                final char first = property.charAt(0);
                char firstTrans = first;
                if (first >= 'A' && first <= 'Z') {
                    // Adding 32 lowers an ASCII capital, e.g. "UserName" becomes "userName".
                    firstTrans += ' ';
                    char[] chars = property.toCharArray();
                    chars[0] = firstTrans;
                    property = new String(chars);
                }
                return property;
            }
            case 1: {
                final char first = property.charAt(0);
                // Only a lowercase first letter is changed; digits, capitals and symbols return
                // the name untouched.
                if (first < 'a' || first > 'z') {
                    return property;
                }
                char[] chars = property.toCharArray();
                // Subtracting 32 raises the letter, e.g. "userName" becomes "UserName".
                chars[0] -= ' ';
                property = new String(chars);
                return property;
            }
            case 2: {
                final StringBuilder builder = new StringBuilder();
                for (int i = 0; i < property.length(); ++i) {
                    char ch = property.charAt(i);
                    // Capitals break out of the labeled block to the append after it with their
                    // lowered value; any other character is appended and the loop continues.
                    upperCase: {
                        if (ch >= 'A') {
                            if (ch <= 'Z') {
                                // No separator before a leading capital, so "UserId" becomes
                                // "user_id", not "_user_id"; consecutive capitals each get one, so
                                // "userID" becomes "user_i_d".
                                if (i > 0) {
                                    builder.append('_');
                                }
                                ch += ' ';
                                break upperCase;
                            }
                        }
                        builder.append(ch);
                        continue;
                    }
                    builder.append(ch);
                }
                return builder.toString();
            }
            case 3: {
                final StringBuilder builder = new StringBuilder();
                for (int i = 0; i < property.length(); ++i) {
                    char ch = property.charAt(i);
                    upperCase: {
                        if (ch >= 'A') {
                            if (ch <= 'Z') {
                                // Same rule with '-', e.g. "UserId" becomes "user-id".
                                if (i > 0) {
                                    builder.append('-');
                                }
                                ch += ' ';
                                break upperCase;
                            }
                        }
                        builder.append(ch);
                        continue;
                    }
                    builder.append(ch);
                }
                return builder.toString();
            }
            default: {
                return property;
            }
        }
    }
}
