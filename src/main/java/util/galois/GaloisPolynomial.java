package util.galois;

import java.util.Arrays;

/**
 * A polynomial over a GaloisField, its coefficients from the highest degree down. Leading zeros
 * are dropped, so the zero polynomial is {0}.
 */
final class GaloisPolynomial {

  private final GaloisField field;
  private final int[] coefficients;

  GaloisPolynomial(GaloisField field, int[] coefficients) {
    if (coefficients.length == 0) {
      throw new IllegalArgumentException();
    }
    this.field = field;
    int firstNonZero = 0;
    while (firstNonZero < coefficients.length - 1 && coefficients[firstNonZero] == 0) {
      firstNonZero++;
    }
    this.coefficients = Arrays.copyOfRange(coefficients, firstNonZero, coefficients.length);
  }
}
