package unnamed;

import com.google.zxing.ChecksumException;

public final class ErrorCorrector {

    private final ModularField field;

    public ErrorCorrector() {
        this.field = ModularField.DEFAULT_FIELD;
    }

    private native ModularPolynomial[] d(ModularPolynomial aPoly, ModularPolynomial bPoly, int R)
            throws ChecksumException;

    public native int a(int[] received, int twoS, int[] correctedTo)
            throws ChecksumException;

    /**
     * @param errorEvaluator error evaluator polynomial
     * @param errorLocator   error locator polynomial
     * @param errorLocations positions of errors
     * @return magnitudes of errors
     */
    private int[] computeErrorMagnitudes(ModularPolynomial errorEvaluator, ModularPolynomial errorLocator,
                                                  int[] errorLocations) {
        // This is directly applying Forney's Formula
        int degree = errorLocator.getDegree();
        int[] result = new int[degree];
        for (int i = 1; i <= degree; i++) {
            result[degree-i] = field.multiply(i, errorLocator.getCoefficient(i));
        }
        ModularPolynomial formalDerivative = new ModularPolynomial(field, result);

        int s = errorLocations.length;
        int[] errorMagnitudes = new int[s];
        for (int i = 0; i < s; i++) {
            int errorLocation = field.inverse(errorLocations[i]);
            int numerator = field.subtract(0, errorEvaluator.evaluateAt(errorLocation));
            int denominator = field.inverse(formalDerivative.evaluateAt(errorLocation));
            errorMagnitudes[i] = field.multiply(numerator, denominator);
        }
        return errorMagnitudes;
    }

    /**
     * @param error error locator polynomial
     * @return positions of errors
     * @throws ChecksumException if the number of roots found does not match the degree
     */
    private int[] findErrorLocations(ModularPolynomial error)
            throws ChecksumException {
        // This is a direct application of Chien's search
        int numErrors = error.getDegree();
        int[] result = new int[numErrors];
        int e = 0;
        for (int i = 1; i < field.getSize() && e < numErrors; i++) {
            if (error.evaluateAt(i) == 0) {
                result[e] = field.inverse(i);
                e++;
            }
        }
        if (e != numErrors) {
          throw ChecksumException.getChecksumInstance();
        }
        return result;
    }

}
