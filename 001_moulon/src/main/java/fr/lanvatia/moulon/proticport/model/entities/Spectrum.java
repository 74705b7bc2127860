/*
 * Holds one mass spectrum's metadata and its paired m/z and intensity arrays, and derives peak
 * statistics and Base64 encodings from them. The two arrays load lazily and together: the array
 * getters call loadMzArr or loadIntenArr, which call getPeaks, which reads a four-line text stream
 * from getPeaksAsInputStream and fills both fields in one pass. Total ion current and base-peak
 * index are computed once from the intensity array and cached behind spectrumStatDescription until
 * that flag is cleared. Static helpers turn double or float arrays into big- or little-endian
 * bytes and back, for the Base64 peak formats. Storage, iterators, annotations and parameter
 * lookup throw here and are supplied by subclasses.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.SpectrumAnnotationList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObjectParameters;
import fr.lanvatia.moulon.proticport.model.iterators.PrecursorIterator;
import fr.lanvatia.moulon.proticport.model.iterators.SpectrumIterator;
import fr.lanvatia.moulon.utils.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * JAXB with FIELD access binds every non-static, non-transient field, so the peak arrays and
 * cached statistics are marshalled along with the metadata.
 */
@XmlRootElement(name = "spectrum")
@XmlAccessorType(XmlAccessType.FIELD)
public class Spectrum extends ProticObject implements ProticObjectParameters {

    @XmlTransient
    private final static Logger logger = Logger.getLogger(Spectrum.class);
    
    /**
     * Key of the run this spectrum belongs to; getMsRun loads that run by this value.
     */
    protected long msRunId;
    protected String spectrumType;

    protected String methodOfCombination;
    /**
     * Acquisition numbers merged into this spectrum; getAcquisitionNumberCode sorts this list in
     * place, so its order changes after that call.
     */
    protected ArrayList<Long> acquisitionNums = new ArrayList<Long>();

    protected int msLevel; 
	protected Double rangeStart;
	protected Double rangeStop;
    /**
     * Stored in milliseconds; the seconds accessors divide or multiply by 1000.
     */
    protected Long retentionTime;
    
    /**
     * Parallel to intenArr, index for index; null means not loaded yet, an empty array means the
     * peaks were not found. getLowestMz and getHighestMz read the first and last entries, so
     * ascending m/z order is expected.
     */
    protected double[] mzArr = null;
	protected double[] intenArr = null;
    protected String comments;
    
    /**
     * Cached sum of intensities, valid only while spectrumStatDescription is true; stays null for
     * a spectrum without peaks.
     */
    protected Double totalIonCurrent;
	/**
	 * Cached index of the first maximum intensity, valid under the same flag as totalIonCurrent.
	 */
	protected Integer highestIntensityIndice;

    @XmlTransient
	protected ParametersList parameterList = null;
	
    @XmlTransient
    protected ArrayList<Precursor> precursorList;
    
    /**
     * Marks whether totalIonCurrent and highestIntensityIndice have been computed; once true, the
     * cached values are returned without rereading the arrays.
     */
    @XmlTransient
    boolean spectrumStatDescription = false;

    /**
     * the finalize method we free all java refs to release memopry
     */
    @Override
    protected void finalize() throws Throwable {
        // The superclass finalizer runs first; the arrays are then dropped so their memory can be
        // reclaimed.
        super.finalize();
        // this is suppoed to release memory as soon as possible
        mzArr = null;
        intenArr = null;
    }

    /**
     * Copies field references, so the acquisition list and both peak arrays end up shared with
     * toCopy; the stats flag, parameter list and precursor list are left as they are.
     */
    protected void copy(Spectrum toCopy) {
        dbId = toCopy.getDbId();
        msRunId = toCopy.msRunId;
        spectrumType = toCopy.spectrumType;
        methodOfCombination = toCopy.methodOfCombination;
        acquisitionNums = toCopy.acquisitionNums;
        msLevel = toCopy.msLevel;
        rangeStart = toCopy.rangeStart;
        rangeStop = toCopy.rangeStop;
        retentionTime = toCopy.retentionTime;
        mzArr = toCopy.mzArr;
        intenArr = toCopy.intenArr;
        comments = toCopy.comments;
        totalIonCurrent = toCopy.totalIonCurrent;
        highestIntensityIndice = toCopy.highestIntensityIndice;
    }

    /**
     * The spectrum id is the database id inherited from the base object.
     */
    public long getSpectrumId() {
    	return dbId;
    }

    public long getMsRunId() {
        return msRunId;
    }
    
    public void setMsRunId(long msRunId) {
    	this.msRunId = msRunId;
    }

    public String getSpectrumType() {
    	return this.spectrumType;
    }

    /**
     * Only the two literal values are accepted; a null argument fails on equals with a
     * NullPointerException before the check can throw.
     */
    public void setSpectrumType(String spectrumType) throws ProticPortException {
    	if ((!spectrumType.equals("discrete")) && (!spectrumType.equals("continuous"))) {
            throw new ProticPortException("spectrum type must be \"discrete\" or \"continuous\"");
        }
    	this.spectrumType = spectrumType;
    }

    public String getMethodOfCombination() {
    	return this.methodOfCombination;
    }

    public void setMethodOfCombination(String methodOfCombination) {
    	this.methodOfCombination = methodOfCombination;
    }

    /**
     * Builds a key bounded by plus signs in ascending order: numbers 12 and 5 give "+5+12+", and
     * an empty list gives "+".
     */
    public String getAcquisitionNumberCode() {
        StringBuffer buffer = new StringBuffer();
        Collections.sort(acquisitionNums);

        Iterator<Long> iter = acquisitionNums.iterator();
        while (iter.hasNext()) {
        	buffer.append("+");
        	buffer.append(iter.next());
        }
        buffer.append("+");
        return buffer.toString();
    }
    
    /**
     * Counts every stored acquisition number, duplicates included.
     */
    public Integer getAcquisitionCount() {
    	return acquisitionNums.size();
    }

    public Integer getMsLevel() {
    	return this.msLevel;
    }

    public void setMsLevel(int msLevel) {
    	this.msLevel = msLevel;
    }

    public Double getRangeStart() {
    	return rangeStart;
    }

    public void setRangeStart(Double rangeStart) {
    	this.rangeStart = rangeStart;
    }
    
    public Double getRangeStop() {
    	return rangeStop;
    }

    public void setRangeStop(Double rangeStop) {
    	this.rangeStop = rangeStop;
    }

    public String getComments() {
    	return this.comments;
    }

    public void setComments(String comments) {
    	this.comments = comments;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in this spectrum.
     */
    public ArrayList<Long> getAcquisitionNumbers() throws ProticPortException {
        return acquisitionNums;
    }

    /**
     * Base implementation always throws; a subclass must supply the iterator over child spectra.
     */
    public SpectrumIterator getMsLevelChildSpectrumsIterator(Controller controller) throws ProticPortException {
        throw new ProticPortException("please override the getMsLevelChildSpectrumsIterator() member function");
    }

    /** 
     * Return count of peaks, or null when the spectrum has no peak
     */
    public Integer getPeaksCount(Controller controller) throws ProticPortException {
    	// Loads the peaks if needed; returns null rather than 0 when the spectrum has no peaks.
    	double[] tmpMzArr = null;
        tmpMzArr = getMzArr(controller);
        if (tmpMzArr.length == 0)
            return null;
        else
            return tmpMzArr.length;
    }

    public Double getRetentionTimeInSeconds() {
    	// Converts stored milliseconds to seconds, e.g. 12345 becomes 12.345; null when no time
    	// was set.
    	if (retentionTime == null)
    		return null;
    	else
    		return ((double)retentionTime) / 1000;
    }

    /**
     * Takes the first m/z entry, which is the lowest only when the array is sorted ascending.
     */
    public Double getLowestMz(Controller controller) throws ProticPortException {
    	double[] tmpMzArr = null;
        tmpMzArr = getMzArr(controller);
        if (tmpMzArr.length == 0)
            return null;
        else
            return tmpMzArr[0];
    }

    /**
     * Takes the last m/z entry, relying on the same ascending order as getLowestMz.
     */
    public Double getHighestMz(Controller controller) throws ProticPortException {
    	double[] tmpMzArr = null;
        tmpMzArr = getMzArr(controller);
        if (tmpMzArr.length == 0)
            return null;
        else
            return tmpMzArr[tmpMzArr.length - 1];
    }
    
    public Double getBasePeakMz(Controller controller) throws ProticPortException {
		// Reads the mzArr field directly; the index lookup has already run getPeaks, which fills
		// mzArr together with intenArr.
		Integer bpIndice = getHighestIntensityIndice(controller);      
        if (bpIndice == null)
            return null;
        else
            return mzArr[bpIndice];
    }

    /**
     * Makes sure intensities are loaded, then computes the statistics once; returns null for a
     * spectrum without peaks.
     */
    protected Integer getHighestIntensityIndice(Controller controller) throws ProticPortException {
    	loadIntenArr(controller);
        if (!spectrumStatDescription)
            computeStatDescription(controller);
        return highestIntensityIndice;
    }

    /**
     * method use to compute stat description if necessary
     * this method is call at the first access of either of basepeak intensity or m/z
     * ot ion current of the spectrum
     */
    private void computeStatDescription(Controller controller) throws ProticPortException {
        // The statistics are computed at most once per object while the flag stays true.
        if ( spectrumStatDescription )
            return;
        totalIonCurrent = null;
        highestIntensityIndice = null;
        if (intenArr == null)
        	this.loadIntenArr(controller);
        // An empty spectrum marks the statistics done and leaves both values null, so callers get
        // null rather than zero.
        if (intenArr.length == 0) {
        	spectrumStatDescription=true;
        	return;
        }
        totalIonCurrent = new Double(0.0);
        highestIntensityIndice = new Integer(0);
        // The maximum starts at 0.0, so when no intensity is positive the index stays 0.
        double maxInt=0.0;
        for (int i=0; i< intenArr.length; i++) {
        	double intensity=intenArr[i];
        	totalIonCurrent += intensity; 
            // The strict comparison keeps the first of equal maxima: intensities 3, 7, 7, 2 give
            // total 19 and index 1.
            if (maxInt < intensity) {
            	maxInt = intensity;
            	highestIntensityIndice = i;
            }
        }
        spectrumStatDescription = true;
    }
        
    public Double getBasePeakIntensity(Controller controller) throws ProticPortException {
        Integer bpIndice = getHighestIntensityIndice(controller);      
        if (bpIndice == null)
            return null;
        else
            return intenArr[bpIndice];
    }

    /**
     * Shares the one-time computation with the base-peak getters, so any of them fills both cached
     * values.
     */
    public Double getTotalIonCurrent(Controller controller) throws ProticPortException {
        loadIntenArr(controller);
        if (!spectrumStatDescription)
            computeStatDescription(controller);
        return totalIonCurrent;
    }

	@Override
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getParameterList() member function");
	}

	
    /**
     * Splits an int into four bytes, most significant first, e.g. 0x01020304 gives 1, 2, 3, 4.
     */
    public static final byte[] intToByteArray(int value) {
        return new byte[] {
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value};
    }

    /**
     * Same big-endian split for a long, producing eight bytes.
     */
    public static final byte[] longToByteArray(long value) {
        return new byte[] {
                (byte) (value >>> 56),
                (byte) (value >>> 48),
                (byte) (value >>> 40),
                (byte) (value >>> 32),
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value};
    }
    
	/**
	 * Each double becomes its raw IEEE 754 bits in 8 bytes, so the output is 8 times the input
	 * length; big-endian keeps the byte order from longToByteArray and little-endian writes it
	 * reversed.
	 */
	public static final byte[] ArrayDouble2Bytes(double[] arr_double, boolean bigendian) {
        long tmp_long = 0;
        int binary_indice = 0;
        byte[] binary = new byte[arr_double.length * 8];
        for (int i=0; i<arr_double.length; i++) {
            tmp_long = Double.doubleToRawLongBits(arr_double[i]);
            byte[] mz_long_bin = longToByteArray(tmp_long);
            if (bigendian) {
                for (int j=0; j<8; j++) {
                    binary[binary_indice] = mz_long_bin[j];
                    binary_indice++;
                }
            } else {
                for (int j=7; j>=0; j--) {
                    binary[binary_indice] = mz_long_bin[j];
                    binary_indice++;
                }
            }
            mz_long_bin = null;
        }
        return binary;
    }
    
    /**
     * Float version of ArrayDouble2Bytes: 4 raw bytes per value, reversed when bigendian is false.
     */
    public static final byte[] ArrayFloat2Bytes(float[] arr_float, boolean bigendian) {
        int tmp_int = 0;
        int binary_indice = 0;
        byte[] binary = new byte[arr_float.length * 4];
        for (int i=0; i<arr_float.length; i++) {
            tmp_int = Float.floatToRawIntBits(arr_float[i]);
            byte[] mz_int_bin = intToByteArray(tmp_int);
            if (bigendian) {
                for (int j=0; j<4; j++) {
                    binary[binary_indice] = mz_int_bin[j];
                    binary_indice++;
                }
            } else {
                for (int j=3; j>=0; j--) {
                    binary[binary_indice] = mz_int_bin[j];
                    binary_indice++;
                }
            }
            mz_int_bin = null;
        }
        return binary;
    }

    /**
     * Interleaves both arrays into one buffer of pairs and Base64-encodes it; returns null when
     * there are no peaks. The intensity array must be at least as long as the m/z array.
     */
    public String getBase64Peaks(Controller controller, boolean isPrecision64, boolean bigendian, String pair_order) throws ProticPortException {
    	double[] tmpMzArr = getMzArr(controller);
        if (tmpMzArr.length == 0)
            return null;
        double[] tmpIntArr = getIntenArr(controller);

        byte[] binary;
        if (isPrecision64) {
            double[] arr_double = new double[tmpMzArr.length * 2];
            for (int i=0; i< tmpMzArr.length; i++) {
                // Only the exact string "m/z-int" puts m/z first in each pair; any other value,
                // null included, puts intensity first.
                if ("m/z-int".equals(pair_order)) {
                    arr_double[i*2] = tmpMzArr[i];
                    arr_double[i*2+1] = tmpIntArr[i];
                } else {
                    arr_double[i*2] = tmpIntArr[i];
                    arr_double[i*2+1] = tmpMzArr[i];
                }
            }
            binary = ArrayDouble2Bytes(arr_double, bigendian);
            arr_double= null;
        } else {
            // 32-bit mode narrows each value to float before encoding, so precision beyond float
            // is lost.
            float[] arr_float = new float[tmpMzArr.length*2]; 
            for (int i=0; i< tmpMzArr.length; i++) {
                if ("m/z-int".equals(pair_order)) {
                    arr_float[i*2] = (float)tmpMzArr[i];
                    arr_float[i*2+1] = (float)tmpIntArr[i];
                } else {
                    arr_float[i*2] = (float)tmpIntArr[i];
                    arr_float[i*2+1] = (float)tmpMzArr[i];
                }
            }
            binary = ArrayFloat2Bytes(arr_float, bigendian);
            arr_float = null;
        }
        return Base64.encodeBytes(binary);
    }

    /**
     * Returns at once when the array is present; otherwise one getPeaks call fills both arrays.
     */
    private void loadMzArr(Controller controller) throws ProticPortException {
        if (mzArr != null) {
          logger.debug("already loaded");
        	return;
        }
    	
        try {
			getPeaks(controller);
        } catch (ProticDataNotFoundException e) {
        	String message = "ERROR loading mz array \n" + e.getMessage();
            logger.debug(message);
            mzArr = new double[0];
            intenArr = new double[0];
        } catch (ProticPortException e) {
        	e.printStackTrace();
        	throw new ProticPortException("ERROR loading mz array \n" + e.getMessage());
		}
    }

    /**
     * Lazy accessor: the first call triggers loading, later calls return the cached array.
     */
    public double[] getMzArr(Controller controller) throws ProticPortException {
        if (mzArr != null)
        	return mzArr;
        loadMzArr(controller);
        return mzArr;
    }

    /**
     * Mirror of loadMzArr for intensities; it goes through the same getPeaks call, so whichever
     * array is loaded first brings in the other.
     */
    private void loadIntenArr(Controller controller) throws ProticPortException {
        if (intenArr != null) {
           	logger.debug("already loaded");
        	return;
        }
    	
        try {
			getPeaks(controller);
        } catch (ProticDataNotFoundException e) {
        	String message = "ERROR loading mz array \n" + e.getMessage();
            logger.debug(message);
            mzArr = new double[0];
            intenArr = new double[0];
        } catch (ProticPortException e) {
        	e.printStackTrace();
        	throw new ProticPortException("ERROR loading intensity array \n" + e.getMessage());
		}
    }

    /**
     * Lazy accessor for intensities, paired with getMzArr.
     */
    public double[] getIntenArr(Controller controller) throws ProticPortException {
        if (intenArr != null)
        	return intenArr;
        loadIntenArr(controller);
        return intenArr;
    }

    /**
     * Base implementation always throws; subclasses provide precursor iteration.
     */
    public PrecursorIterator getPrecursorIterator() throws ProticPortException {
        throw new ProticPortException("please override the getPrecursorIterator() member function");
    }

    /**
     * Encodes only the m/z values, 8 or 4 bytes each; returns null when the spectrum has no peaks.
     */
    public String getBase64Mz(Controller controller, boolean isPrecision64, boolean bigendian) throws ProticPortException {
    	double[] tmpMzArr = getMzArr(controller);
        if (tmpMzArr.length == 0)
            return null;
        byte[] binary;
        if (isPrecision64) {
            binary = ArrayDouble2Bytes(tmpMzArr, bigendian);
        } else {
            float[] arr_float = new float[tmpMzArr.length];
            for (int i=0; i< tmpMzArr.length; i++) {
                arr_float[i] = (float)tmpMzArr[i];
            }
            binary = ArrayFloat2Bytes(arr_float, bigendian);
        }
        return Base64.encodeBytes(binary);
    }

    /**
     * Encodes the intensity values the same way as getBase64Mz.
     */
    public String getBase64Intensity(Controller controller, boolean isPrecision64, boolean bigendian) throws ProticPortException {
    	double[] tmpMzArr = getIntenArr(controller);
        if (tmpMzArr == null)
            return null;
        byte[] binary;
        if (isPrecision64) {
            binary = ArrayDouble2Bytes(tmpMzArr, bigendian);
        } else {
            float[] arr_float = new float[tmpMzArr.length];
            for (int i=0; i< tmpMzArr.length; i++) {
                arr_float[i] = (float)tmpMzArr[i];
            }
            binary = ArrayFloat2Bytes(arr_float, bigendian);
        }
        return Base64.encodeBytes(binary);
    }

	/**
	 * Base implementation always throws; subclasses return the annotations.
	 */
	public SpectrumAnnotationList getAnnotations(Controller controller) throws ProticPortException {
        throw new ProticPortException("please override the getAnnotations() member function");
	}

	/**
	 * create a new Parameter related to this Spectrum with the specified OboTerm
	 * 
	 * @param oboTerm
	 * @return
	 * @throws ProticPortException 
	 */
	@Override
	public Parameter newParameter(OboTerm oboTerm) throws ProticPortException {
		// The new parameter carries only this spectrum and the term; the list is created on first
		// use and keeps every parameter added.
		Parameter parameter = new Parameter(this, oboTerm, null, null);
		if (parameterList == null)
			parameterList = new ParametersList();
		parameterList.addParameter(parameter);
		return parameter;
	}

    public void addAcquisitionNumber(long code) {
        // Appends without checking for duplicates, so the same number can appear twice.
        acquisitionNums.add(Long.valueOf(code));
    }

	/**
	 * Null is rejected; the value is stored in milliseconds and truncated toward zero, so 12.3456
	 * seconds becomes 12345.
	 */
	public void setRetentionTimeInSeconds(Double retentionTimeSeconds) throws ProticPortException {
    	if (retentionTimeSeconds == null)
    		throw new ProticPortException("retentionTimeSeconds can not be null");
		this.retentionTime = (long)(retentionTimeSeconds * 1000);
    }

    /**
     * Reads four bytes from offset as a big-endian int: bytes 0, 0, 1, 2 give 258. The array needs
     * at least offset plus 4 bytes.
     */
    public static int byteArrayToInt(byte [] b, int offset) {
        int value= 0;
        for (int i = 0; i < 4; i++) {
            int shift= (4 - 1 - i) * 8;
            value += (b[i + offset] & 0x000000FF) << shift;
        }
        return value;
    }

    public static final int byteArrayToInt(byte [] value) {
        return byteArrayToInt(value, 0);
    }

    /**
     * Decodes 4 bytes per float; for little-endian input each group is reversed into swap so
     * byteArrayToInt always sees big-endian order. The input length is expected to be a multiple
     * of 4.
     */
    public static final float[] Bytes2ArrayFloat(byte[] decodedArr, boolean bigendian) {
        int length = decodedArr.length/4; 
        float[] result = new float[length];
        byte[] swap = new byte[4];
        for (int i=0, k=0; i<decodedArr.length; i+=4, k++) {
            for (int j=0; j<4; j++) {
                if (bigendian)
                    swap[j] = decodedArr[i+j];
                else 
                    swap[3-j] = decodedArr[i+j];
            }
            result[k] = Float.intBitsToFloat(byteArrayToInt(swap));
        }
        return result;
    }
    
    /**
     * Builds a long from the first eight bytes, most significant first; masking with 0xFF keeps
     * negative bytes from spreading sign bits.
     */
    public static long byteArrayToLong(byte[] bytes) {
        long l = 0;
        for (int i = 0; i < 8; i++) {
            l <<= 8;
            l ^= bytes[i] & 0xFF;
        }
        return l;
    }
    
    /**
     * Returns 0 for null or any length other than 8, otherwise assembles the bytes in big-endian
     * order.
     */
    public static long toLong(byte[] data) {
        if(data==null || data.length!=8) return 0x0;

        return (long)(
          (long)(0xff & data[0]) << 56  |
          (long)(0xff & data[1]) << 48  |
          (long)(0xff & data[2]) << 40  |
          (long)(0xff & data[3]) << 32  |
          (long)(0xff & data[4]) << 24  |
          (long)(0xff & data[5]) << 16  |
          (long)(0xff & data[6]) << 8   |
          (long)(0xff & data[7]) << 0
        );
    }
    
    /**
     * Reinterprets eight big-endian bytes as a double; any other length yields 0.0.
     */
    public static double toDouble(byte[] bits) {
        if (bits==null || bits.length!=8) return 0.0d;
        return Double.longBitsToDouble(toLong(bits));
    }
    
    /**
     * Big-endian only; returns null for null input or a length that is not a multiple of 8.
     */
    public static double[] toDoubleA(byte[] rbtes) {
        if (rbtes==null) return null;
        if ((rbtes.length%8)!=0) return null;
        
        double[] dbls = new double[rbtes.length/8];
        for (int i=0; i<dbls.length; i++) {
           dbls[i] = toDouble(new byte[]{rbtes[(i*8)],rbtes[(i*8)+1],rbtes[(i*8)+2],rbtes[(i*8)+3],rbtes[(i*8)+4],rbtes[(i*8)+5],rbtes[(i*8)+6], rbtes[(i*8)+7]});
        }
        
        return dbls;
     }
    
    public static final double[] Bytes2ArrayDouble(byte[] data, boolean bigendian) throws ProticPortException {
        if (data==null)
            return null;
        if ((data.length%8)!=0)
            return null;
        double[] dbls = new double[data.length/8];
        if (bigendian) {
            for (int i=0; i<dbls.length; i++) {
                dbls[i] = toDouble(new byte[]{data[(i*8)],data[(i*8)+1],data[(i*8)+2],data[(i*8)+3],data[(i*8)+4],data[(i*8)+5],data[(i*8)+6], data[(i*8)+7]});
            }
        } else {
            for (int i=0; i<dbls.length; i++) {
                dbls[i] = toDouble(new byte[]{data[(i*8)+7],data[(i*8)+6],data[(i*8)+5],data[(i*8)+4],data[(i*8)+3],data[(i*8)+2],data[(i*8)+1], data[(i*8)]});
            }
        }
        return dbls;
    }

    /**
     * Decodes interleaved pairs into fresh mzArr and intenArr of half the decoded length,
     * replacing any loaded peaks. A null pair_order throws NullPointerException here.
     */
    public void setBase64Peaks(String data, boolean isPrecision64, boolean bigendian, String pair_order) throws ProticPortException {
        int length=0;
        if (!isPrecision64) {
            float[] arr_float = Bytes2ArrayFloat(Base64.decode(data.getBytes()) , bigendian);
            length = arr_float.length;
            intenArr = new double[length/2];
            mzArr = new double[length/2];
            for (int i=0, j=0; i<length; i+=2, j++) {
                if (pair_order.equals("m/z-int")) {
                    mzArr[j] = (double)arr_float[i];
                    intenArr[j] = (double)arr_float[i+1];
                } else {
                    intenArr[j] = (double)arr_float[i];
                    mzArr[j] = (double)arr_float[i+1];
                }
            }
        } else {
            double[] arr_double = Bytes2ArrayDouble(Base64.decode(data.getBytes()), bigendian);
            length = arr_double.length;
            intenArr = new double[length/2];
            mzArr = new double[length/2];
            for (int i=0, j=0; i<length; i+=2, j++) {
                if (pair_order.equals("m/z-int")) {
                    mzArr[j] = (double)arr_double[i];
                    intenArr[j] = (double)arr_double[i+1];
                } else {
                    intenArr[j] = (double)arr_double[i];
                    mzArr[j] = (double)arr_double[i+1];
                }
            }
        }
    }
	
    /**
     * Base implementation always throws; subclasses persist the peaks.
     */
    public void storePeaks(Controller controller) throws ProticPortException {
    	throw new ProticPortException("getPeaksAsInputStream is not implemented");
    }
    
    /**
     * Reads the peaks stream: precision line, peak count line,
     * then base64 big-endian m/z and intensity lines.
     */
    public void getPeaks(Controller controller) throws ProticPortException {
    	// Expected input: line one holds the precision, line two the peak count, lines three and
    	// four the m/z and intensity arrays as Base64 big-endian 64-bit doubles.
    	logger.debug("getPeaks begin");
		InputStream ins = getPeaksAsInputStream(controller);
		// A missing stream raises the not-found exception, which loadMzArr and loadIntenArr turn
		// into empty arrays.
		if (ins == null)
			throw new ProticDataNotFoundException("ins is null");
		// InputStreamReader without a charset uses the platform default encoding.
		BufferedReader in = new BufferedReader(new InputStreamReader(ins));
		try {
		Integer precision = null;
		Integer length = null;
        String base64encoded;
        try {
            String strLine = in.readLine();
            if (strLine == null)
            	throw new ProticPortException("ERROR reading peaks : first line must contains the encoding presicion 32 or 64 bits");
            // A non-numeric first line becomes a ProticPortException through the
            // NumberFormatException handler.
            precision = new Integer(strLine);
        } catch (NumberFormatException e) {
            throw new ProticPortException("ERROR reading peaks : first line must contains the encoding presicion 32 or 64 bits");
        } catch (IOException e) {
            throw new ProticPortException("ERROR reading peaks : first line must contains the encoding presicion 32 or 64 bits");
		}
        try {
            String strLine = in.readLine();
            if (strLine == null)
            	throw new ProticPortException("ERROR reading peaks : second line must contains the number of peaks");
            length = new Integer(strLine);
        } catch (NumberFormatException e) {
            throw new ProticPortException("ERROR reading peaks : second line must contains the number of peaks");
        } catch (IOException e) {
            throw new ProticPortException("ERROR reading peaks : second line must contains the number of peaks");
		}
        try {
            base64encoded = in.readLine();
            // Only precision 64 is accepted; this exception propagates, since the catch handles
            // IOException only.
            if (precision != 64)
                throw new ProticPortException("precision of 32 bits not implemented");
            mzArr = Bytes2ArrayDouble(Base64.decode(base64encoded.getBytes()), true);
        } catch (IOException e) {
            throw new ProticPortException("ERROR reading peaks : third line must contains mz array of Double(64bits) base64 encoded, bigendian");
		}
        // The decoded m/z count must equal the count from line two.
        if (mzArr.length != length)
        	throw new ProticPortException("ERROR reading peaks : mzArr length " + mzArr.length + " differs from awaited length " + length);
        try {
            base64encoded = in.readLine();
            if (precision != 64)
                throw new ProticPortException("precision of 32 bits not implemented");
            intenArr = Bytes2ArrayDouble(Base64.decode(base64encoded.getBytes()), true);
        } catch (IOException e) {
            throw new ProticPortException("ERROR reading peaks : fourth line must contains intensity array of Double(64bits) base64 encoded, bigendian");
		}
        // Intensities are checked against the same count once decoded.
        if (intenArr != null && intenArr.length != length)
        	throw new ProticPortException("ERROR reading peaks : intenArr length " + intenArr.length + " differs from awaited length " + length);
        // mzArr is already set, so these getters return at once and do not call getPeaks again.
        logger.debug("getLowestMz " + getLowestMz(controller));
        logger.debug("getHighestMz " + getHighestMz(controller));
		} finally {
			try {
				// Closing the reader also closes the wrapped stream, on success and on failure
				// alike; a close error is only logged.
				in.close();
			} catch (IOException e) {
				logger.debug("ERROR closing peaks stream \n" + e.getMessage());
			}
		}
    }

	/**
	 * Base implementation always throws; subclasses return the peak stream in the format getPeaks
	 * reads.
	 */
	public InputStream getPeaksAsInputStream(Controller controller) throws ProticPortException {
    	throw new ProticPortException("getPeaksAsInputStream is not implemented in " + this.getClass().getName());
	}

	public Precursor newPrecursor() throws ProticPortException {
		// The subclass factory creates the precursor; it is tagged with this spectrum's id, so
		// dbId must be assigned before this call.
		Precursor precursor = newPrivPrecursor();
		if (precursorList == null) 
			precursorList = new ArrayList<Precursor>(0);
		precursor.setSpectrumId(dbId);
		precursorList.add(precursor);
		return precursor;
	}
	
	/**
	 * Base implementation always throws; subclasses create the concrete precursor.
	 */
	protected Precursor newPrivPrecursor() throws ProticPortException {
	   	throw new ProticPortException("newPrivPrecursor is not implemented");
	}

	public MsRun getMsRun(Controller controller) throws ProticPortException {
		// A new MsRun is built and loaded from msRunId on every call; nothing is cached.
		MsRun msRun = controller.getProticPortFactory().newMsRun();
	    msRun.get(msRunId, controller);
	    return msRun;
	}

	@Override
	public Parameter getParameter(Controller controller, OboTerm term) throws ProticPortException {
		throw new ProticPortException("please override the getParameter() member function to " + this.getClass().getName());
	}
}
