package base.app.core.common;

import app.activation.verify.IdCardUtils;

// the ID-number check under the name the sign-up screen uses
public class Validator extends IdCardUtils {
}
