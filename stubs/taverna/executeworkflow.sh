#!/bin/bash
# Stand-in for Taverna 1's command line, executeworkflow.sh, the outside program that
# fr.lanvatia.moulon.annotation.TavernaEngine runs (taverna_path in proticport.properties names
# this folder). It calls no remote service.
#
#   executeworkflow.sh -inputfile <name> <path> ... file:<workflow.scufl> -outputdir <dir>
#
# Like Taverna it reads the SCUFL workflow file, takes one -inputfile for each input the workflow
# declares (<s:source name="...">) and no other, and writes into <dir> one result per output port
# the workflow declares (<s:sink name="...">):
#   - the file(s) that the results folder holds for that port, under their own name: <port> for
#     the port's value, <port>.<ext> otherwise (<port>.error is Taverna's error document of the
#     port). TavernaEngine hands a file <port>.<ext> to parseTavernaResultFile_<port>_<ext>;
#   - an empty result when the folder holds none: an empty directory <port>, as Taverna writes an
#     empty list of values.
# The results folder is the setting taverna_stub_results of proticport.properties (the one in the
# working directory, else the shipped src/main/resources/proticport.properties).
# Exit status: 0 when the results are written; 1, with nothing written, when the workflow file or
# the command line is wrong (no SCUFL workflow, a missing or an unknown input, no input file).

fail() { echo "executeworkflow.sh (stand-in): $*" >&2; exit 1; }

inputs=()
workflow=""
outputdir=""
while [ $# -gt 0 ]; do
	case "$1" in
		-inputfile) [ $# -ge 3 ] || fail "-inputfile needs a name and a file"
			[ -r "$3" ] || fail "input $2: no file $3"
			inputs+=("$2"); shift 3 ;;
		-outputdir) [ $# -ge 2 ] || fail "-outputdir needs a directory"
			outputdir="$2"; shift 2 ;;
		-*) fail "unknown option $1" ;;
		*) workflow="${1#file:}"; shift ;;
	esac
done
[ -n "$workflow" ] || fail "no workflow file given"
[ -n "$outputdir" ] || fail "no -outputdir given"
grep -q "<s:scufl" "$workflow" 2>/dev/null || fail "$workflow is not a SCUFL workflow"

sources=$(grep -o '<s:source name="[^"]*"' "$workflow" | sed 's/.*name="\(.*\)"/\1/')
sinks=$(grep -o '<s:sink name="[^"]*"' "$workflow" | sed 's/.*name="\(.*\)"/\1/')
for source in $sources; do
	printf '%s\n' "${inputs[@]}" | grep -qx "$source" || fail "the workflow input $source is not given"
done
for input in "${inputs[@]}"; do
	printf '%s\n' $sources | grep -qx "$input" || fail "the workflow has no input named $input"
done

settings=proticport.properties
[ -f "$settings" ] || settings=src/main/resources/proticport.properties
results=$(sed -n 's/^taverna_stub_results[[:space:]]*=[[:space:]]*//p' "$settings" 2>/dev/null | tail -n 1)

echo "executeworkflow.sh (stand-in): workflow $workflow, inputs ${inputs[*]}, results from ${results:-(none)}"
mkdir -p "$outputdir" || fail "cannot create $outputdir"
for sink in $sinks; do
	found=""
	if [ -n "$results" ]; then
		for file in "$results/$sink" "$results/$sink".*; do
			[ -f "$file" ] || continue
			cp "$file" "$outputdir/" || fail "cannot write into $outputdir"
			echo "  $sink: $(basename "$file")"
			found=yes
		done
	fi
	if [ -z "$found" ]; then
		mkdir -p "$outputdir/$sink"
		echo "  $sink: empty result"
	fi
done
exit 0
