/*
 * Stores a number in bases 2 to 36 as a list of digit values, most significant first, with an
 * integer exponent so that the value is the digit string times base to the exponent, plus a sign
 * and a kind code (1 finite, 2 NaN, 3 and 4 the infinities). The string constructor checks and
 * normalizes text input. add, subtract, multiplyDigit, multiply and divide work digit by digit on
 * these lists and always build new instances, with divide and partialProducts also returning their
 * intermediate steps. toString and toPlainString render the result. shiftLeft, shiftRight, negate,
 * abs and the list and sign constructors hand the same digit list to the new instance, so a list
 * must not be changed once it belongs to an instance.
 */
package app.decimal;

import kinds.KindCode;
import lists.ListAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Number stored as a list of digits in a given base, with an exponent and a sign.
 * At most 72 significant digits are kept.
 */
public final class DecimalNumber implements Comparable<Object> {
    /**
     * Maps '0'-'9' to 0-9 and 'A'-'Z' to 10-35. charsToDigits uses it. Lowercase letters have no
     * entry.
     */
    public static final HashMap<Character, Short> digitValues = new HashMap<>();
    /**
     * Reverse of digitValues for values 0-35. It is used to print digits and, in divide, to turn a
     * single digit back into a one-character string for the string constructor.
     */
    public static final HashMap<Short, Character> digitChars = new HashMap<>();
    /**
     * Ordered '0'..'9','A'..'Z', so a character's index equals its digit value. The string
     * constructor takes the first base entries as the allowed characters, so a base above 36 makes
     * subList throw IndexOutOfBoundsException.
     */
    public static final ArrayList<Character> digitCharList = new ArrayList<>();
    /**
     * Digits are most significant first and are normally free of leading zeros, because compare
     * and isZero read magnitude from the list size. The list is null for values built by the
     * kind-only constructor.
     */
    public final ArrayList<Short> digits;
    // 1 finite, 2 NaN, 3 positive infinity, 4 negative infinity
    public final int kind;
    public final int base;
    /**
     * Power of base applied to the digit string. For example digits [1,2,3] with exponent -1 is
     * 12.3, and with exponent 2 it is 12300.
     */
    public final int exponent;
    /**
     * 1 or -1 for non-zero values. A parsed zero and a copy of null keep sign 0, and the kind-only
     * constructor gives 0 for NaN.
     */
    public final int sign;

    static {
        // Letters start at 10 because the first loop fills values 0-9.
        short value = 10;
        char c = 0;
        while (c <= 9) {
            // 48 + c is the character code of '0' + c, so c from 0 to 9 covers the decimal digit
            // characters.
            digitValues.put(Character.valueOf((char) (48 + c)), Short.valueOf((short) c));
            c = (char) (c + 1);
        }
        char letter = 'A';
        while (letter <= 'Z') {
            digitValues.put(Character.valueOf(letter), Short.valueOf(value));
            value = (short) (value + 1);
            letter = (char) (letter + 1);
        }
        // index runs on from 10 into the letter loop, so 'A' gets 10 and 'Z' gets 35.
        int index = 0;
        for (char digitChar = '0'; digitChar <= '9'; digitChar = (char) (digitChar + 1)) {
            digitChars.put(Short.valueOf((short) index), Character.valueOf(digitChar));
            index++;
        }
        char letterChar = 'A';
        while (letterChar <= 'Z') {
            digitChars.put(Short.valueOf((short) index), Character.valueOf(letterChar));
            index++;
            letterChar = (char) (letterChar + 1);
        }
        for (char listChar = '0'; listChar <= '9'; listChar = (char) (listChar + 1)) {
            digitCharList.add(Character.valueOf(listChar));
        }
        char listLetter = 'A';
        while (listLetter <= 'Z') {
            digitCharList.add(Character.valueOf(listLetter));
            listLetter = (char) (listLetter + 1);
        }
        new ArrayList<>(15);
    }

    /**
     * Stores the list itself without copying or normalizing. Callers must pass digits with no
     * leading zeros, or compare will misjudge the magnitude.
     */
    public DecimalNumber(ArrayList<Short> digits, int exponent, int base, int sign, int kind) {
        this.digits = digits;
        this.exponent = exponent;
        this.base = base;
        this.sign = sign;
        this.kind = kind;
    }

    /**
     * Parses an optional sign, digits valid for the base, and at most one point, where a comma
     * also counts as the point and whitespace is dropped. Null input or a base below 2 gives zero
     * in base 10. Any other rejected or empty text gives zero with exponent 1.
     */
    public DecimalNumber(String str, int base) {
        int sign = 0;
        Short zero = (short) 0;
        ArrayList<Short> digits = new ArrayList<>(0);
        String cleaned = null;
        String withDots;
        if (str != null) {
            withDots = str.replaceAll(",", ".");
        } else {
            withDots = null;
        }
        if (withDots != null) {
            cleaned = withDots.replaceAll("\\s+", "");
        }
        if (cleaned != null && base > 1) {
            parse: {
                if (!cleaned.isEmpty()) {
                    // Only the first base characters are accepted, so in base 16 "1F" is valid
                    // while "1G" and lowercase "1f" are rejected.
                    List<Character> listSubList = digitCharList.subList(0, base);
                    ArrayList<Character> allowedDigits = new ArrayList<>(listSubList);
                    int index;
                    if (cleaned.charAt(0) != '+' && cleaned.charAt(0) != '-') {
                        index = 0;
                    } else {
                        index = 1;
                    }
                    boolean seenDot = false;
                    // Each character must be an allowed digit or the first point. A second point
                    // or any other character leaves the labeled block and falls through to the
                    // zero result below.
                    for (; index < cleaned.length(); index++) {
                        if (!allowedDigits.contains(cleaned.charAt(index))) {
                            if (cleaned.charAt(index) != '.' || seenDot) {
                                break parse;
                            }
                            seenDot = true;
                        }
                    }
                    int parsedSign = cleaned.charAt(0) == '-' ? -1 : 1;
                    if (cleaned.charAt(0) == '+' || cleaned.charAt(0) == '-') {
                        cleaned = cleaned.substring(1);
                    }
                    // Trims leading zeros and, for numbers with a point, trailing zeros. For
                    // "007.50", start stops at 2 and end at 4, giving "7.5".
                    if (cleaned.length() > 1) {
                        int start;
                        // The loop stops before the last character, so "00" keeps one zero.
                        for (start = 0; start < cleaned.length() - 1 && cleaned.charAt(start) == '0'; start++) {}
                        // When the leading zeros run up to the point, as in "00.5", start backs up
                        // one place so one zero stays before the point ("0.5").
                        if (start < cleaned.length() && cleaned.charAt(start) == '.' && start > 0) {
                            start--;
                        }
                        int end = cleaned.length() - 1;
                        // Trailing zeros are trimmed only when there is a point, so "500" keeps
                        // its zeros here; they move into the exponent further down.
                        if (cleaned.contains(".")) {
                            for (; end >= 0 && cleaned.charAt(end) == '0'; end--) {}
                        }
                        // If trimming leaves the point as the last character, one zero after it is
                        // kept. For example "5.00" becomes "5.0", and the split below then turns
                        // that into exponent 0.
                        cleaned = cleaned.substring(start,
                                (end > 0 && cleaned.charAt(end) == '.' && end < cleaned.length() - 1 ? end + 1 : end) + 1);
                    }
                    // split drops trailing empty strings, so "5." yields one part, while ".5"
                    // yields "" and "5".
                    String[] strArrSplit = cleaned.split("\\.");
                    int parsedExponent;
                    // A string that is only "." splits into an empty array, and one that is only
                    // a sign leaves nothing after it: both parse as zero.
                    if (strArrSplit.length <= 0 || cleaned.isEmpty()) {
                        digits.add(zero);
                        parsedExponent = 0;
                    } else if (strArrSplit.length > 1) {
                        // A fraction of "0" or "" adds no digits, so the exponent stays 0. An
                        // empty integer part becomes "0", whose extra leading zero is removed
                        // below.
                        if (strArrSplit[1].equals("0") || strArrSplit[1].equals("")) {
                            strArrSplit[1] = "";
                        }
                        if (strArrSplit[0].equals("0") || strArrSplit[0].equals("")) {
                            strArrSplit[0] = "0";
                        }
                        // The integer and fraction digits are joined, and the exponent is minus
                        // the fraction length. For example "12.34" gives digits 1234 and exponent
                        // -2.
                        digits = charsToDigits(strArrSplit[0].concat(strArrSplit[1]));
                        parsedExponent = -strArrSplit[1].length();
                    } else {
                        digits = charsToDigits(strArrSplit[0]);
                        parsedExponent = 0;
                    }
                    // A non-zero result drops its leading zeros. It is then cut to 72 digits by
                    // dropping the lowest digits, raising the exponent each time, with no
                    // rounding. Trailing zeros also move into the exponent, so "1200" ends as
                    // digits [1,2] with exponent 2.
                    if (digits.size() != 1 || digits.get(0).shortValue() != 0) {
                        while (digits.size() > 0 && digits.get(0).shortValue() == 0) {
                            digits.remove(0);
                        }
                        while (digits.size() > 72) {
                            digits.remove(digits.size() - 1);
                            parsedExponent++;
                        }
                        while (digits.size() > 0) {
                            int last = digits.size() - 1;
                            if (digits.get(last).shortValue() != 0) {
                                break;
                            }
                            digits.remove(last);
                            parsedExponent++;
                        }
                        // The sign is set only here, so a result equal to zero keeps sign 0.
                        sign = parsedSign;
                    }
                    this.digits = digits;
                    this.base = base;
                    this.exponent = parsedExponent;
                    this.sign = sign;
                    this.kind = 1;
                    return;
                }
            }
            // Reached after a rejected character or an empty string.
            digits.add(zero);
            this.digits = digits;
            this.base = base;
            this.exponent = 1;
        } else {
            digits.add(zero);
            this.digits = digits;
            this.base = 10;
            this.exponent = 0;
        }
        this.sign = 1;
        this.kind = 1;
    }

    public DecimalNumber(String str) {
        this(str, 10);
    }

    /**
     * Copies the digit list into a new list, so the copy does not share it with the source. Null
     * gives base-10 zero with sign 0.
     */
    public DecimalNumber(DecimalNumber decimalNumber) {
        int i;
        if (decimalNumber != null) {
            ArrayList<Short> copy = new ArrayList<>();
            this.digits = copy;
            this.sign = decimalNumber.sign;
            copy.addAll(decimalNumber.digits);
            this.base = decimalNumber.base;
            this.exponent = decimalNumber.exponent;
            i = decimalNumber.kind;
        } else {
            this.sign = 0;
            this.base = 10;
            this.exponent = 0;
            ArrayList<Short> zeroDigits = new ArrayList<>();
            this.digits = zeroDigits;
            zeroDigits.add((short) 0);
            i = 1;
        }
        this.kind = i;
    }

    /**
     * Builds a value with no digits and base 0. Kind 3 gets sign 1, kind 4 gets sign -1 and any
     * other kind gets sign 0.
     */
    public DecimalNumber(int kind) {
        int sign = 0;
        this.digits = null;
        this.exponent = 0;
        this.base = 0;
        if (kind == 3) {
            sign = 1;
        } else if (kind == 4) {
            sign = -1;
        }
        this.sign = sign;
        this.kind = kind;
    }

    /**
     * Same digits, exponent, base and kind with a new sign. The digit list is shared, not copied.
     */
    public DecimalNumber(DecimalNumber decimalNumber, int sign) {
        this.sign = sign;
        this.base = decimalNumber.base;
        this.exponent = decimalNumber.exponent;
        this.digits = decimalNumber.digits;
        this.kind = decimalNumber.kind;
    }

    /**
     * Looks up each character in digitValues. A character with no entry becomes a null element, so
     * callers check the characters first, as the string constructor does.
     */
    public static ArrayList<Short> charsToDigits(String str) {
        ArrayList<Short> list = new ArrayList<>();
        for (int i = 0; i < str.length(); i++) {
            Character ch = str.charAt(i);
            list.add(digitValues.get(ch));
        }
        return list;
    }

    /**
     * Long division of this by the divisor, producing at most the given number of digits after the
     * integer part. For finite operands the list holds this and the divisor first, then the
     * intermediate steps, then the quotient and a flag that is 0 when the digit limit was reached
     * while shifting in zeros, else 1.
     */
    public final ArrayList divide(final DecimalNumber decimalNumber, final int precision) {
        // The special-value branches below return a one-element list holding just the result, not
        // the full layout described above. Callers must check the list size before reading the
        // quotient.
        final ArrayList<DecimalNumber> list = new ArrayList<>();
        final int otherSign = decimalNumber.sign;
        final int sign = this.sign;
        if (!this.isFinite() || !decimalNumber.isFinite()) {
            if (this.kind == 2 || decimalNumber.kind == 2) {
                list.add(new DecimalNumber(2));
                return list;
            }
            if (this.kind == 3 || this.kind == 4) {
                if (decimalNumber.kind != 1) {
                    list.add(new DecimalNumber(2));
                    return list;
                }
                if (decimalNumber.isZero()) {
                    list.add(new DecimalNumber(2));
                    return list;
                }
                if (sign * otherSign > 0) {
                    list.add(new DecimalNumber(3));
                    return list;
                }
                list.add(new DecimalNumber(4));
                return list;
            }
            if (decimalNumber.kind == 3 || decimalNumber.kind == 4) {
                final int signProduct = otherSign * sign;
                if (signProduct > 0) {
                    list.add(new DecimalNumber(3));
                    return list;
                }
                if (signProduct < 0) {
                    list.add(new DecimalNumber(4));
                    return list;
                }
                list.add(new DecimalNumber(2));
                return list;
            }
            else if (decimalNumber.isZero()) {
                list.add(new DecimalNumber(2));
                return list;
            }
        }
        // Dividing by zero gives NaN. A zero dividend gives a one-element list holding zero.
        if (decimalNumber.isZero()) {
            list.add(new DecimalNumber(2));
            return list;
        }
        final int base = this.base;
        if (this.isZero()) {
            list.add(new DecimalNumber("0", base));
            return list;
        }
        final DecimalNumber abs = this.abs();
        // The digits are found against the divisor's magnitude; quotientSign gives the sign.
        final DecimalNumber divisor = decimalNumber.abs();
        final DecimalNumber zero = new DecimalNumber("0", base);
        final ArrayList<Short> quotient = new ArrayList<>();
        // Appends exponent zeros to the dividend digits so the integer loop also brings down the
        // low zero positions. The loop adds nothing when the exponent is zero or negative.
        final ArrayList<Short> padded = new ArrayList<>(abs.digits);
        for (int i = 0; i < abs.exponent; i++) {
            padded.add((short) 0);
        }
        final int size = padded.size();
        DecimalNumber previousProduct = null;
        int position = 0;
        boolean started = false;
        boolean hadDigit = false;
        DecimalNumber remainder = zero;
        boolean first = true;
        HashMap<Short, Character> chars;
        int digitBase;
        // integer part: bring down one digit at a time
        do {
            boolean pulled = false;
            while (true) {
                // chars and digitBase are set on every pass before any break, so the fractional
                // loop can rely on them being assigned.
                chars = digitChars;
                digitBase = abs.base;
                if (position >= size || remainder.compare(divisor) >= 0) {
                    break;
                }
                final Short digit = padded.get(position);
                position++;
                // Brings down the next digit as remainder times base plus the digit. shiftLeft
                // returns a zero remainder unchanged, so a zero remainder simply becomes the
                // digit.
                final DecimalNumber next = remainder.shiftLeft(1).add(new DecimalNumber(chars.get(digit).toString(), digitBase));
                // The first digit brought down in a pass is free. Each further one, once a
                // quotient digit exists, means the divisor did not fit, so a 0 quotient digit and
                // four step entries are recorded.
                if (pulled && !first) {
                    if (hadDigit) {
                        quotient.add((short) 0);
                        list.add(remainder);
                        list.add(new DecimalNumber("0", base));
                        list.add(new DecimalNumber("0", base));
                        list.add(remainder);
                    }
                } else {
                    pulled = true;
                }
                remainder = next;
            }
            if (remainder.compare(divisor) >= 0) {
                list.add(remainder);
                final Short fallback = (short) 0;
                Short candidate = (short) 0;
                DecimalNumber product = zero;
                int cmp = 0;
                DecimalNumber chosen;
                // Tries candidates upward from 0. On an exact match that candidate is used. When
                // the product first exceeds the remainder, the candidate backs off by one and the
                // previous product is used. For 7/2: 2, 4 and 6 are below 7 and 8 is above, so the
                // digit is 3 with product 6.
                while (true) {
                    if (candidate >= digitBase) {
                        chosen = previousProduct;
                        candidate = fallback;
                        break;
                    }
                    chosen = divisor.multiplyDigit(candidate);
                    cmp = chosen.compare(remainder);
                    if (cmp == 0) {
                        list.add(new DecimalNumber(candidate.toString(), base));
                        list.add(chosen);
                        product = chosen;
                        break;
                    }
                    if (cmp <= 0) {
                        candidate = (short) (candidate + 1);
                        previousProduct = product;
                        product = chosen;
                        continue;
                    }
                    candidate = (short) (candidate - 1);
                    final DecimalNumber over = chosen;
                    list.add(new DecimalNumber(candidate.toString(), base));
                    list.add(product);
                    chosen = product;
                    product = over;
                    break;
                }
                // cmp stays negative only when every candidate up to base-1 stayed below the
                // remainder, so the digit is base-1 with the last product.
                if (cmp < 0) {
                    candidate = (short) (digitBase - 1);
                    list.add(new DecimalNumber(candidate.toString(), base));
                    list.add(product);
                } else {
                    product = chosen;
                }
                // Leading zero digits are not stored until the first non-zero digit is found.
                if (!started && candidate != 0) {
                    started = true;
                }
                if (started) {
                    quotient.add(candidate);
                }
                // The chosen product is subtracted through add with a negated value. For 7/2 this
                // leaves remainder 1 for the fractional loop.
                remainder = remainder.add(product.negate());
                list.add(remainder);
                previousProduct = product;
                first = false;
                hadDigit = true;
            } else {
                // The remainder is still below the divisor after all digits were brought down, so
                // this position holds a 0 digit, recorded as four step entries.
                list.add(remainder);
                list.add(new DecimalNumber("0", base));
                list.add(new DecimalNumber("0", base));
                list.add(remainder);
                if (started) {
                    quotient.add((short) 0);
                }
            }
        } while (position < size);
        // fractional part: shift in zeros until the digit limit is reached
        int fractionDigits;
        boolean truncated;
        // Each round shifts the remainder up until it reaches the divisor. Every shift counts
        // toward precision, and each shift after the first in a round adds a 0 digit. For 1/4: 1
        // becomes 10 giving digit 2 and remainder 2, then 20 gives digit 5 and remainder 0, so the
        // result is 0.25.
        if (!remainder.isZero()) {
            fractionDigits = 0;
            truncated = false;
            int produced = 0;
            while (produced < precision) {
                boolean shifted = false;
                DecimalNumber next;
                for (; remainder.compare(divisor) < 0 && produced < precision; remainder = next) {
                    next = remainder.shiftLeft(1);
                    produced++;
                    if (shifted) {
                        if (started) {
                            quotient.add((short) 0);
                        }
                        fractionDigits++;
                        list.add(remainder);
                        list.add(new DecimalNumber("0", base));
                        list.add(new DecimalNumber("0", base));
                        list.add(remainder);
                    } else {
                        shifted = true;
                    }
                }
                if (remainder.compare(divisor) >= 0) {
                    Short fallback = (short) 0;
                    Short candidate = (short) 0;
                    int cmp = 0;
                    DecimalNumber product = zero;
                    while (true) {
                        if (candidate >= digitBase) {
                            candidate = fallback;
                            break;
                        }
                        // Uses multiply with a one-digit number built from the character table,
                        // instead of multiplyDigit as in the integer loop.
                        previousProduct = divisor.multiply(new DecimalNumber(chars.get(candidate).toString(), digitBase));
                        cmp = previousProduct.compare(remainder);
                        if (cmp == 0) {
                            fractionDigits++;
                            list.add(remainder);
                            list.add(new DecimalNumber(candidate.toString(), base));
                            product = previousProduct;
                            break;
                        }
                        final DecimalNumber current = previousProduct;
                        if (cmp <= 0) {
                            final Short incremented = (short) (candidate + 1);
                            previousProduct = product;
                            product = current;
                            fallback = candidate;
                            candidate = incremented;
                            continue;
                        }
                        candidate = (short) (candidate - 1);
                        fractionDigits++;
                        list.add(remainder);
                        list.add(new DecimalNumber(candidate.toString(), base));
                        previousProduct = product;
                        product = current;
                        break;
                    }
                    if (cmp < 0) {
                        candidate = (short) (digitBase - 1);
                        fractionDigits++;
                        list.add(remainder);
                        list.add(new DecimalNumber(candidate.toString(), base));
                        previousProduct = product;
                    }
                    // Before the first non-zero digit, a zero candidate is still counted in
                    // fractionDigits, so the exponent places later digits correctly even though
                    // the zero is not stored.
                    if (!started) {
                        if (candidate != 0) {
                            started = true;
                        } else {
                            fractionDigits++;
                        }
                    }
                    if (started) {
                        quotient.add(candidate);
                    }
                    remainder = remainder.add(previousProduct.negate());
                    list.add(previousProduct);
                    list.add(remainder);
                    // An exact remainder of zero ends the division before the precision limit.
                    if (remainder.compare(zero) == 0) {
                        break;
                    }
                    continue;
                }
                // The remainder is still below the divisor because the shifts used up the
                // precision. The last shifted-in zero is recorded and the truncation flag is set.
                if (shifted) {
                    if (started) {
                        quotient.add((short) 0);
                    }
                    fractionDigits++;
                    list.add(remainder);
                    list.add(new DecimalNumber("0", base));
                    list.add(new DecimalNumber("0", base));
                    list.add(remainder);
                    truncated = true;
                }
            }
        } else {
            truncated = false;
            fractionDigits = 0;
        }
        // The quotient digits carry fractionDigits places after the point. Trailing zero digits,
        // as reported by ListAccess.fromEnd, are moved into the exponent while more than one digit
        // is left.
        int exponent = -fractionDigits;
        while (quotient.size() > 1 && ListAccess.fromEnd(1, quotient).shortValue() == 0) {
            exponent++;
            quotient.remove(quotient.size() - 1);
        }
        // The digits were found from the magnitudes, so the sign comes only from comparing the two
        // operand signs.
        final int quotientSign = sign == otherSign ? 1 : -1;
        // The operands are placed in front of the steps, and the quotient and flag go at the end.
        // The full list is [dividend, divisor, steps..., quotient, flag].
        list.add(0, this);
        list.add(1, decimalNumber);
        list.add(quotient.size() == 0 ? new DecimalNumber("0", base) : new DecimalNumber(quotient, exponent, this.base, quotientSign, 1));
        list.add(truncated ? new DecimalNumber("0", base) : new DecimalNumber("1", base));
        return list;
    }

    /**
     * Returns the digit worth base^n, where position exponent is the lowest stored digit. For
     * digits [1,2,3] with exponent -1 (12.3), digitAt(1) is 1, digitAt(0) is 2, digitAt(-1) is 3,
     * and digitAt(2) falls outside the list and gives 0.
     */
    public final int digitAt(int n) {
        int digitCount = digitCount();
        if (digitCount + this.exponent - n - 1 < 0) {
            return 0;
        }
        if (n < this.exponent) {
            return 0;
        }
        return this.digits.get((digitCount + this.exponent - n - 1));
    }

    public final int digitCount() {
        if (this.digits != null) {
            return this.digits.size();
        }
        return 0;
    }

    @Override
    public final String toString() {
        final int digitCount = this.digitCount();
        // The branch for ordinal 0 prints "(digits)_(base)". The other ordinals print fixed
        // labels, and any unknown ordinal prints "0".
        switch (KindCode.ordinal(this.kind)) {
            case 0: {
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                final int sign = this.sign;
                if (sign == -1) {
                    sb.append("-");
                }
                final ArrayList<Short> digits = this.digits;
                if (digits != null) {
                    Iterator<Short> iterator = digits.iterator();
                    while (iterator.hasNext()) {
                        sb.append(DecimalNumber.digitChars.get(iterator.next()));
                    }
                }
                final int exponent = this.exponent;
                if (exponent > 0) {
                    // A positive exponent is written out as that many zeros after the digits.
                    sb.append(new String(new char[exponent]).replace('\0', '0'));
                } else if (exponent < 0 && -exponent < digitCount) {
                    // The insert offset skips "(" and, when negative, "-". For digits [1,2,3] with
                    // exponent -1, the point goes at index 3, giving "(12.3".
                    sb.insert(digitCount + exponent + (sign != -1 ? 1 : 2), ".");
                } else if (exponent < 0) {
                    // When the point falls before the first digit, zeros are padded first and "0."
                    // is inserted before them. For digits [1,2,3] with exponent -4 this gives
                    // "(0.0123".
                    sb.insert(sign == -1 ? 2 : 1, new String(new char[-exponent - digitCount]).replace('\0', '0'));
                    sb.insert(sign != -1 ? 1 : 2, "0.");
                }
                return sb.append(")").append("_(").append(this.base).append(")").toString();
            }
            case 1:
                return "NaN";
            case 2:
                return "+Inf";
            case 3:
                return "-INF";
            default:
                return "0";
        }
    }

    /**
     * Partial products of the long multiplication of this by the other number, followed by the product.
     */
    public final ArrayList partialProducts(final DecimalNumber decimalNumber) {
        // Special values: a zero operand gives zero and NaN gives NaN. Otherwise an infinity gets
        // its sign from the sign product, with NaN when that product is 0.
        if (!this.isFinite() || !decimalNumber.isFinite()) {
            if (this.isZero() || decimalNumber.isZero()) {
                final ArrayList<DecimalNumber> list = new ArrayList<>(1);
                list.add(new DecimalNumber("0", this.base));
                return list;
            }
            if (this.kind == 2 || decimalNumber.kind == 2) {
                final ArrayList<DecimalNumber> list2 = new ArrayList<>(1);
                list2.add(new DecimalNumber(2));
                return list2;
            }
            if (this.kind == 3 || this.kind == 4) {
                final int signProduct = this.sign * decimalNumber.sign;
                if (signProduct > 0) {
                    final ArrayList<DecimalNumber> list3 = new ArrayList<>(1);
                    list3.add(new DecimalNumber(3));
                    return list3;
                }
                if (signProduct < 0) {
                    final ArrayList<DecimalNumber> list4 = new ArrayList<>(1);
                    list4.add(new DecimalNumber(4));
                    return list4;
                }
                if (decimalNumber.isZero()) {
                    final ArrayList<DecimalNumber> list5 = new ArrayList<>(1);
                    list5.add(new DecimalNumber(2));
                    return list5;
                }
            }
            if (decimalNumber.kind == 3 || decimalNumber.kind == 4) {
                final int signProduct = this.sign * decimalNumber.sign;
                if (signProduct > 0) {
                    final ArrayList<DecimalNumber> list6 = new ArrayList<>(1);
                    list6.add(new DecimalNumber(3));
                    return list6;
                }
                if (signProduct < 0) {
                    final ArrayList<DecimalNumber> list7 = new ArrayList<>(1);
                    list7.add(new DecimalNumber(4));
                    return list7;
                }
                if (this.isZero()) {
                    final ArrayList<DecimalNumber> list8 = new ArrayList<>(1);
                    list8.add(new DecimalNumber(2));
                    return list8;
                }
            }
        }
        // Each multiplier digit, most significant first, is multiplied into this and inserted at
        // the front, so the rows end up least significant first. The sum adds each row shifted to
        // its place. For 12 × 34 the steps are [48, 36, 408].
        final ArrayList<DecimalNumber> steps = new ArrayList<>();
        DecimalNumber sum = new DecimalNumber("0", this.base);
        int shift = decimalNumber.digitCount() - 1;
        for (int i = 0; i < decimalNumber.digitCount(); ++i) {
            final short digit = decimalNumber.digits.get(i);
            steps.add(0, this.multiplyDigit(digit));
            sum = sum.add(this.multiplyDigit(digit).shiftLeft(shift));
            --shift;
        }
        // One zero row is placed in front for each power in the multiplier's positive exponent.
        for (int j = 0; j < decimalNumber.exponent; ++j) {
            steps.add(0, new DecimalNumber("0", this.base));
        }
        DecimalNumber product = sum.shiftLeft(decimalNumber.exponent);
        // The rows keep this number's sign through multiplyDigit, so only the multiplier's sign is
        // applied here.
        if (decimalNumber.sign < 0) {
            product = product.negate();
        }
        steps.add(product);
        return steps;
    }

    /**
     * Multiplies by base^n by raising the exponent, sharing the digit list. Zero and non-finite
     * values are returned as they are, so a zero never gains an exponent.
     */
    public final DecimalNumber shiftLeft(int n) {
        if (!this.isFinite()) {
            return this;
        }
        if (this.isZero()) {
            return this;
        }
        if (n < 0) {
            return this.shiftRight(-n);
        }
        return new DecimalNumber(this.digits, this.exponent + n, this.base, this.sign, 1);
    }

    public final DecimalNumber shiftRight(int n) {
        if (!this.isFinite()) {
            return this;
        }
        if (this.isZero()) {
            return this;
        }
        if (n < 0) {
            return this.shiftLeft(-n);
        }
        return new DecimalNumber(this.digits, this.exponent - n, this.base, this.sign, 1);
    }

    /**
     * Null adds nothing and returns a copy. The special-value table gives NaN for NaN or for
     * opposite infinities; otherwise any infinity wins.
     */
    public final DecimalNumber add(final DecimalNumber decimalNumber) {
        if (decimalNumber == null) {
            return new DecimalNumber(this);
        }
        if (this.kind != 1 || decimalNumber.kind != 1) {
            if (this.kind == 2 || decimalNumber.kind == 2) {
                return new DecimalNumber(2);
            }
            if (this.kind == 3) {
                if (decimalNumber.kind == 1 || decimalNumber.kind == 3) {
                    return new DecimalNumber(3);
                }
                if (decimalNumber.kind == 4) {
                    return new DecimalNumber(2);
                }
            }
            else if (this.kind == 4) {
                if (decimalNumber.kind == 1 || decimalNumber.kind == 4) {
                    return new DecimalNumber(4);
                }
                if (decimalNumber.kind == 3) {
                    return new DecimalNumber(2);
                }
            }
            if (decimalNumber.kind == 3) {
                if (this.kind == 1) {
                    return new DecimalNumber(3);
                }
            }
            else if (decimalNumber.kind == 4 && this.kind == 1) {
                return new DecimalNumber(4);
            }
        }
        // Operands in different bases are not added: the result is zero in this base.
        if (this.base != decimalNumber.base) {
            return new DecimalNumber("0", this.base);
        }
        if (this.isZero()) {
            return new DecimalNumber(decimalNumber);
        }
        if (decimalNumber.isZero()) {
            return new DecimalNumber(this);
        }
        // For the same sign, digits are added position by position from the lower of the two
        // exponents up to the top position of the larger magnitude. The list is built least
        // significant first and reversed at the end. For 95 + 7: 5+7 gives 2 carry 1, then 9+1
        // gives 0 carry 1, so the result is [1,0,2], which is 102.
        if (this.sign == decimalNumber.sign) {
            final int compare = this.abs().compare(decimalNumber.abs());
            final DecimalNumber larger = compare >= 0 ? this : decimalNumber;
            final DecimalNumber smaller = compare < 0 ? this : decimalNumber;
            int exponent = larger.exponent;
            final int top = larger.digitCount() - 1 + exponent;
            if (smaller.exponent < exponent) {
                exponent = smaller.exponent;
            }
            final ArrayList<Short> list = new ArrayList<>();
            int carry = 0;
            for (int i = exponent; i <= top; ++i) {
                int digit;
                if ((digit = larger.digitAt(i) + smaller.digitAt(i) + carry) >= this.base) {
                    digit -= this.base;
                    carry = 1;
                }
                else {
                    carry = 0;
                }
                list.add((short) digit);
            }
            if (carry > 0) {
                list.add((short) 1);
            }
            // Keeps at most 72 digits by dropping the lowest ones, then moves low zero digits into
            // the exponent.
            int dropped = 0;
            while (list.size() > 72) {
                list.remove(0);
                ++dropped;
            }
            int zeros;
            for (zeros = 0; list.get(0).shortValue() == 0; ++zeros) {
                list.remove(0);
            }
            Collections.reverse(list);
            return new DecimalNumber(list, exponent + zeros + dropped, this.base, this.sign, 1);
        }
        // For opposite signs, the positive operand calls subtract with the negative one. digitAt
        // ignores the sign, so the digits are subtracted as magnitudes. For 5 + (-8), subtract
        // finds -8 larger, takes 8 - 5 = 3 and gives sign -1, so the result is -3.
        if (this.isPositive()) {
            return this.subtract(decimalNumber);
        }
        return decimalNumber.subtract(this);
    }

    public final DecimalNumber subtract(final DecimalNumber decimalNumber) {
        // Compares this with the other's magnitude. In add's calls this is positive and the other
        // negative, so this is a comparison of magnitudes, and equal magnitudes give zero.
        final int compare = this.compare(decimalNumber.abs());
        final DecimalNumber larger = compare >= 0 ? this : decimalNumber;
        final DecimalNumber smaller = compare < 0 ? this : decimalNumber;
        if (compare == 0) {
            return new DecimalNumber("0", this.base);
        }
        int exponent = larger.exponent;
        final int top = larger.digitCount() - 1 + exponent;
        if (smaller.exponent < exponent) {
            exponent = smaller.exponent;
        }
        final ArrayList<Short> list = new ArrayList<>();
        // Positions more than 72 below the top are skipped, so at most 73 digits are produced.
        int lowest = top - 72;
        if (lowest > exponent) {
            exponent = lowest;
        }
        int borrow = 0;
        for (int i = exponent; i <= top; i++) {
            int digit = larger.digitAt(i) - smaller.digitAt(i) - borrow;
            if (digit < 0) {
                digit += this.base;
                borrow = 1;
            } else {
                borrow = 0;
            }
            list.add((short) digit);
        }
        // Zero digits at the high end are removed, always keeping at least one. Low zeros then
        // move into the exponent before the list is reversed to most significant first.
        while (true) {
            int last = list.size() - 1;
            if (last <= 0 || list.get(last).shortValue() != 0) {
                break;
            }
            list.remove(last);
        }
        int zeros = 0;
        while (list.size() > 1 && list.get(0).shortValue() == 0) {
            list.remove(0);
            zeros++;
        }
        Collections.reverse(list);
        int sign;
        if (compare == 0) {
            sign = 0;
        }
        else if (this == larger) {
            sign = 1;
        }
        else {
            sign = -1;
        }
        return new DecimalNumber(list, exponent + zeros, this.base, sign, 1);
    }

    @Override
    public final int compareTo(Object o) {
        // The cast throws ClassCastException for any object that is not a DecimalNumber.
        return compare((DecimalNumber) o);
    }

    public final int compare(final DecimalNumber decimalNumber) {
        if (decimalNumber == null) {
            throw new NullPointerException("In MyNumber: compares with Null");
        }
        // The special kinds are ordered NaN below -Inf, then finite values, then +Inf, and two
        // equal special kinds compare equal.
        if (!this.isFinite() || !decimalNumber.isFinite()) {
            final int otherKind = decimalNumber.kind;
            final int kind = this.kind;
            if (kind == 4) {
                if (otherKind == 4) {
                    return 0;
                }
                return otherKind == 2 ? 1 : -1;
            }
            if (kind == 3) {
                if (otherKind == 3) {
                    return 0;
                }
                return 1;
            }
            if (kind == 2) {
                if (otherKind == 2) {
                    return 0;
                }
                return -1;
            }
            // This value is finite: only positive infinity is above it.
            return otherKind == 3 ? -1 : 1;
        }
        // Finite values compare by sign first, so a zero with sign 0 sits between negatives and
        // positives. Within one sign, the magnitude comparison is flipped for negatives.
        final int sign = this.sign;
        final int otherSign = decimalNumber.sign;
        if (sign > otherSign) {
            return 1;
        }
        if (sign < otherSign) {
            return -1;
        }
        final int direction = sign > 0 ? 1 : -1;
        // digitCount + exponent is one past the top position. For example 12 reaches 2 and 9.9
        // reaches 1, so 12 is larger without looking at the digits. This needs digit lists with no
        // leading zeros.
        if (this.digitCount() + this.exponent > decimalNumber.digitCount() + decimalNumber.exponent) {
            return direction;
        }
        if (this.digitCount() + this.exponent < decimalNumber.digitCount() + decimalNumber.exponent) {
            return -direction;
        }
        final ArrayList<Short> digits = this.digits;
        final ArrayList<Short> otherDigits = decimalNumber.digits;
        final int common = digits.size() <= otherDigits.size() ? digits.size() : otherDigits.size();
        for (int i = 0; i < common; i++) {
            if (digits.get(i).shortValue() > otherDigits.get(i).shortValue()) {
                return direction;
            }
            if (digits.get(i).shortValue() < otherDigits.get(i).shortValue()) {
                return -direction;
            }
        }
        // more digits after an equal prefix means a larger magnitude
        if (digits.size() < otherDigits.size()) {
            return -direction;
        }
        if (digits.size() > otherDigits.size()) {
            return direction;
        }
        return 0;
    }

    /**
     * Counts characters after the point in toPlainString. integerDigits includes any minus sign,
     * so "-1.25" gives 5 - 2 - 1 = 2.
     */
    public final int fractionDigits() {
        final String plainString = this.toPlainString();
        int n = 0;
        if (plainString.contains(".")) {
            n = plainString.length() - this.integerDigits() - 1;
        }
        return n;
    }

    /**
     * Counts the point together with the fraction digits, for example 3 for "1.25", and 0 when
     * there is no point.
     */
    public final int fractionLength() {
        return this.toPlainString().length() - this.integerDigits();
    }

    /**
     * Returns the length of the text before the point, including a leading "-".
     */
    public final int integerDigits() {
        final String str = this.toPlainString();
        String s = null;
        if (str.contains(".")) {
            s = str.split("\\.", 2)[0];
        }
        else {
            s = str;
        }
        return s.length();
    }

    public final boolean isFinite() {
        return this.kind == 1;
    }

    /**
     * A non-negative exponent means no stored digit lies below the units place.
     */
    public final boolean isInteger() {
        return KindCode.ordinal(this.kind) == 0 && this.exponent >= 0;
    }

    /**
     * Only sign 1 counts, so a parsed zero with sign 0 is not positive.
     */
    public final boolean isPositive() {
        return this.sign == 1;
    }

    /**
     * Holds only for the normalized single-digit zero. Reading digits needs kind 1, because the
     * other kinds have a null list.
     */
    public final boolean isZero() {
        return this.kind == 1 && this.digits.size() == 1 && this.digits.get(0).shortValue() == 0;
    }

    public final DecimalNumber multiply(final DecimalNumber decimalNumber) {
        // Special values: a zero operand gives zero in that operand's base and NaN gives NaN.
        // Infinities take the sign product.
        if (!this.isFinite() || !decimalNumber.isFinite()) {
            if (this.isZero()) {
                return new DecimalNumber("0", this.base);
            }
            if (decimalNumber.isZero()) {
                return new DecimalNumber("0", decimalNumber.base);
            }
            if (this.kind == 2 || decimalNumber.kind == 2) {
                return new DecimalNumber(2);
            }
            final int sign = this.sign;
            final int sign2 = decimalNumber.sign;
            if (this.kind == 3 || this.kind == 4) {
                final int signProduct = sign * sign2;
                if (signProduct > 0) {
                    return new DecimalNumber(3);
                }
                if (signProduct < 0) {
                    return new DecimalNumber(4);
                }
                if (decimalNumber.isZero()) {
                    return new DecimalNumber(2);
                }
            }
            if (decimalNumber.kind == 3 || decimalNumber.kind == 4) {
                final int signProduct = sign * sign2;
                if (signProduct > 0) {
                    return new DecimalNumber(3);
                }
                if (signProduct < 0) {
                    return new DecimalNumber(4);
                }
                if (this.isZero()) {
                    return new DecimalNumber(2);
                }
            }
        }
        // The operand with fewer digits supplies the multiplier digits, so fewer partial products
        // are added.
        final boolean thisIsLonger = this.digitCount() >= decimalNumber.digitCount();
        DecimalNumber longer;
        if (thisIsLonger) {
            longer = this;
        } else {
            longer = decimalNumber;
        }
        DecimalNumber shorter;
        if (thisIsLonger) {
            shorter = decimalNumber;
        } else {
            shorter = this;
        }
        // Each digit of the shorter operand multiplies the longer one and is shifted by its place.
        // The sum is then shifted by the shorter operand's exponent; the longer operand's exponent
        // already travels through multiplyDigit. For 1.2 × 3 this gives 36 with exponent -1, which
        // is 3.6.
        DecimalNumber sum = new DecimalNumber("0", this.base);
        int digitCount = shorter.digitCount() - 1;
        final Iterator<Short> iterator = shorter.digits.iterator();
        while (iterator.hasNext()) {
            sum = sum.add(longer.multiplyDigit(iterator.next()).shiftLeft(digitCount));
            --digitCount;
        }
        sum = sum.shiftLeft(shorter.exponent);
        // multiplyDigit keeps the longer operand's sign, so only the shorter operand's sign is
        // applied here. For -3 × 4 the result is -12.
        if (shorter.sign < 0) {
            sum = sum.negate();
        }
        return sum;
    }

    /**
     * Multiplies by one digit value from least significant upward, with a carry that can exceed 1.
     * For 25 × 4: 20 gives 0 carry 2, then 10 gives 0 carry 1, so the list is [0,0,1]. Its low
     * zeros move into the exponent, giving 1 with exponent 2, which is 100.
     */
    public final DecimalNumber multiplyDigit(short s) {
        if (s == 0) {
            return new DecimalNumber("0", this.base);
        }
        final ArrayList<Short> list = new ArrayList<>();
        final ArrayList<Short> digits = this.digits;
        int index = digits.size() - 1;
        int carry = 0;
        while (index >= 0) {
            final int product = digits.get(index) * s + carry;
            if (product >= this.base) {
                list.add((short) (product % this.base));
                carry = product / this.base;
            }
            else {
                list.add((short) product);
                carry = 0;
            }
            --index;
        }
        // With a digit below base, the carry stays below base, so it fits as one extra high digit.
        if (carry > 0) {
            list.add((short) carry);
        }
        while (true) {
            final int last = list.size() - 1;
            if (last <= 0 || list.get(last).shortValue() != 0) {
                break;
            }
            list.remove(last);
        }
        int dropped = 0;
        while (list.size() > 1 && list.get(0).shortValue() == 0) {
            list.remove(0);
            ++dropped;
        }
        // Keeps at most 72 digits by dropping the lowest, and raises the exponent by every dropped
        // position.
        while (list.size() > 72) {
            list.remove(0);
            ++dropped;
        }
        Collections.reverse(list);
        return new DecimalNumber(list, this.exponent + dropped, this.base, this.sign, 1);
    }

    public final DecimalNumber negate() {
        // Ordinal 0 flips the sign and shares the digit list. The other ordinals map to new
        // special values, and any unknown ordinal gives base-10 zero.
        switch (KindCode.ordinal(this.kind)) {
            default: {
                return new DecimalNumber("0", 10);
            }
            case 0: {
                return new DecimalNumber(this.digits, this.exponent, this.base, -this.sign, this.kind);
            }
            case 1: {
                return new DecimalNumber(2);
            }
            case 2: {
                return new DecimalNumber(4);
            }
            case 3: {
                return new DecimalNumber(3);
            }
        }
    }

    public final DecimalNumber abs() {
        // Ordinal 0 keeps the digits with sign 1 and kind 1. The other ordinals give fixed special
        // values, and any unknown ordinal gives base-10 zero.
        switch (KindCode.ordinal(this.kind)) {
            default: {
                return new DecimalNumber("0", 10);
            }
            case 1: {
                return new DecimalNumber(2);
            }
            case 2:
            case 3: {
                return new DecimalNumber(3);
            }
            case 0: {
                return new DecimalNumber(this.digits, this.exponent, this.base, 1, 1);
            }
        }
    }

    /**
     * Plain notation without base suffix; more than 64 digits are rounded to 64.
     */
    public final String toPlainString() {
        final int kind = this.kind;
        String toString = "0";
        switch (KindCode.ordinal(kind)) {
            case 0: {
                DecimalNumber decimalNumber;
                if (kind == 2) {
                    decimalNumber = new DecimalNumber(2);
                } else if (kind == 3) {
                    decimalNumber = new DecimalNumber(3);
                } else if (kind == 4) {
                    decimalNumber = new DecimalNumber(4);
                } else {
                    ArrayList<Short> list = new ArrayList<>();
                    final ArrayList<Short> digits = this.digits;
                    boolean roundUp;
                    int dropped;
                    // Keeps the top 64 digits. When there are more, rounding depends on whether
                    // the 65th digit is at least base/2 in integer division: 5 in base 10, 1 in
                    // base 3. The dropped count raises the exponent.
                    if (digitCount() >= 64) {
                        for (int i = 0; i < 63; i++) {
                            list.add(digits.get(i));
                        }
                        if (digitCount() > 64) {
                            roundUp = digits.get(64).shortValue() >= this.base / 2;
                            list.add(digits.get(63));
                        } else {
                            list.add(digits.get(63));
                            roundUp = false;
                        }
                        dropped = digitCount() - 64;
                    } else {
                        for (int i = 0; i < digitCount(); i++) {
                            list.add(digits.get(i));
                        }
                        roundUp = false;
                        dropped = 0;
                    }
                    int trailing = 0;
                    // Trailing zero digits, as reported by ListAccess.fromEnd, move from the kept
                    // list into the exponent, always leaving at least one digit.
                    for (int last = list.size() - 1; last > 0 && ListAccess.fromEnd(1, list).shortValue() == 0; last--) {
                        list.remove(list.size() - 1);
                        trailing++;
                    }
                    final int shift = this.exponent + dropped;
                    final int base = this.base;
                    DecimalNumber rounded = new DecimalNumber(list, trailing + shift, base, this.sign, 1);
                    // Rounding adds one unit at the place of the 64th kept digit, base^(exponent +
                    // dropped). For a negative value the negative unit is added, so the magnitude
                    // grows either way.
                    if (roundUp) {
                        DecimalNumber unit = new DecimalNumber("1", base).shiftLeft(shift);
                        rounded = rounded.isPositive() ? rounded.add(unit) : rounded.add(unit.negate());
                    }
                    decimalNumber = rounded;
                }
                StringBuilder sb = new StringBuilder();
                if (decimalNumber.isZero()) {
                    sb.insert(0, "0");
                    return sb.toString();
                }
                if (decimalNumber.digits != null) {
                    Iterator<Short> it = decimalNumber.digits.iterator();
                    while (it.hasNext()) {
                        sb.append(digitChars.get(it.next()));
                    }
                    final int exponent = decimalNumber.exponent;
                    if (decimalNumber.isInteger() && exponent > 0 && !decimalNumber.isZero()) {
                        sb.append(new String(new char[exponent]).replace('\0', '0'));
                    } else if (decimalNumber.digitCount() + exponent <= 0) {
                        sb.insert(0, "0.");
                        if (decimalNumber.digitCount() + exponent < 0) {
                            sb.insert(2, new String(new char[-(decimalNumber.digitCount() + exponent)]).replace('\0', '0'));
                        }
                    } else if (decimalNumber.digitCount() + exponent < decimalNumber.digits.size()) {
                        sb.insert(decimalNumber.digitCount() + exponent, ".");
                    }
                    // The sign is added last, so the insert positions above need not allow for it.
                    if (decimalNumber.sign == -1) {
                        sb.insert(0, "-");
                    }
                }
                toString = sb.toString();
                break;
            }
            case 1: {
                toString = "NaN";
                break;
            }
            case 2: {
                toString = "+Inf";
                break;
            }
            case 3: {
                toString = "-INF";
                break;
            }
            default: {
                break;
            }
        }
        return toString;
    }
}
